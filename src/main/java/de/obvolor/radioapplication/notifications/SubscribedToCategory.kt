/*
 * Asks the injected interest use case whether the user follows the named category; valueOf throws
 * for unknown names.
 */
package de.obvolor.radioapplication.notifications

import de.obvolor.domain.repositories.NewsCenterRepository

internal suspend fun subscribedToCategory(
    service: FirebaseMessagingServiceImpl,
    categoryName: String,
) = service.isInterestEnabledUseCase.execute(
    category =  NewsCenterRepository.NotificationCategory.valueOf(categoryName)
)
