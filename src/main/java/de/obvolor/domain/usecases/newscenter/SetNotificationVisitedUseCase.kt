/*
 * Suspending contract for marking one notification, chosen by its date, as visited.
 */
package de.obvolor.domain.usecases.newscenter

import java.util.Date

interface SetNotificationVisitedUseCase {

    suspend fun execute(date: Date)
}
