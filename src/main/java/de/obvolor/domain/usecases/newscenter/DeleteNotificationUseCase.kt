/*
 * Suspending contract for deleting one news notification, chosen by its date.
 */
package de.obvolor.domain.usecases.newscenter

import java.util.Date

interface DeleteNotificationUseCase {

    suspend fun execute(date: Date)
}
