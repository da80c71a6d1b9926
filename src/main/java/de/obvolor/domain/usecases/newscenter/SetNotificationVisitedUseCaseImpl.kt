/*
 * Marks the notification with the given date as visited; the flag is always passed as true, so
 * this use case can set the visited state but never clear it.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository
import java.util.Date

class SetNotificationVisitedUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : SetNotificationVisitedUseCase {

    override suspend fun execute(date: Date) {
        newsCenterRepository.setNewsNotificationHasBeenVisited(date, true)
    }
}
