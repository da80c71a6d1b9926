/*
 * Suspending contract for marking the news options as visited.
 */
package de.obvolor.domain.usecases.newscenter

interface SetNewsOptionsVisitedUseCase {

    suspend fun execute()
}
