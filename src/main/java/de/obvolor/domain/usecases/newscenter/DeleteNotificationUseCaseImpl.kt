/*
 * Deletes the notification whose date is given, through the news center repository; the date acts
 * as the key, so it must equal the date the entry was saved with.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository
import java.util.Date

class DeleteNotificationUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : DeleteNotificationUseCase {

    override suspend fun execute(date: Date) {
        newsCenterRepository.deleteNewsNotification(date)
    }
}
