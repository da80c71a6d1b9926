/*
 * Declares a suspending save of one news notification with its category, texts, link, visited flag
 * and date.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository
import java.util.Date

interface SaveNotificationToDBUseCase {

    suspend fun execute(
        category: NewsCenterRepository.NotificationCategory,
        title: String,
        subtitle: String,
        url: String,
        hasBeenVisited: Boolean,
        date: Date
    )

}
