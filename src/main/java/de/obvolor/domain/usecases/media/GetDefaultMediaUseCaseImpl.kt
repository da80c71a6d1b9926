/*
 * Suspends on the media repository for the default player element and returns it unchanged, so a
 * null result passes straight on to the caller.
 */
package de.obvolor.domain.usecases.media

import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.repositories.MediaRepository

class GetDefaultMediaUseCaseImpl(
    private val mediaRepository: MediaRepository
) : GetDefaultMediaUseCase {

    override suspend fun execute(): PlayerElement? {
        return mediaRepository.getDefaultPlayerElement()
    }
}
