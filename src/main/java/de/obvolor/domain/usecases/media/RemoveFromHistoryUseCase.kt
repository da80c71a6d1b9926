/*
 * Suspending contract for removing one entry, chosen by uid, from the media history.
 */
package de.obvolor.domain.usecases.media

interface RemoveFromHistoryUseCase {

    suspend fun execute(uid: String)
}
