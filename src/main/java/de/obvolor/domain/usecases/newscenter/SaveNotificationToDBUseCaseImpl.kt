/*
 * Passes all six arguments unchanged to NewsCenterRepository.saveNotificationToDB; no validation
 * or defaults are applied here.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository
import java.util.Date

class SaveNotificationToDBUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : SaveNotificationToDBUseCase {

    override suspend fun execute(
        category: NewsCenterRepository.NotificationCategory,
        title: String,
        subtitle: String,
        url: String,
        hasBeenVisited: Boolean,
        date: Date
    ) {
        // Arguments are positional, so this order must match the repository signature.
        newsCenterRepository.saveNotificationToDB(category, title, subtitle, url, hasBeenVisited, date)
    }

}
