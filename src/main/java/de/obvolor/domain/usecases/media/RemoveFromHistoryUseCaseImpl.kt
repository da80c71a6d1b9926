/*
 * Forwards the uid to the media repository's history removal unchanged; no check for an empty or
 * unknown uid happens here.
 */
package de.obvolor.domain.usecases.media

import de.obvolor.domain.repositories.MediaRepository

class RemoveFromHistoryUseCaseImpl(
    private val mediaRepository: MediaRepository
) : RemoveFromHistoryUseCase {

    override suspend fun execute(uid: String) {
        mediaRepository.removeFromHistory(uid)
    }
}
