package de.obvolor.radioapplication.notifications

import de.obvolor.domain.repositories.NewsCenterRepository
import java.util.Date

/**
 * valueOf is case-sensitive and throws for an unknown category name; the date is the one the
 * posted notification carries, so that its tap finds this entry.
 */
internal suspend fun saveNotificationToDb(
    service: FirebaseMessagingServiceImpl,
    categoryName: String,
    title: String?,
    subtitle: String?,
    url: String,
    date: Date,
) =
    service.saveNotificationToDBUseCase.execute(
        category =NewsCenterRepository.NotificationCategory.valueOf(categoryName),
        title =title ?: "",
        subtitle = subtitle ?: "",
        url = url,
        hasBeenVisited =false,
        date=date
    )
