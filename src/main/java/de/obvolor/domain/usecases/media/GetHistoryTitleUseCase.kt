/*
 * Suspending contract for reading the history title, which may be null.
 */
package de.obvolor.domain.usecases.media

interface GetHistoryTitleUseCase {

    suspend fun execute(): String?
}
