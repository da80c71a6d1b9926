/*
 * Loads the player element for a uid, then records that same uid on the player, and returns the
 * element that was loaded.
 */
package de.obvolor.domain.usecases.media

import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.repositories.MediaRepository

class PlayMediaUseCaseImpl(
    private val mediaRepository: MediaRepository
) : PlayMediaUseCase {

    override suspend fun execute(uid: String): PlayerElement {
        // also runs only after getPlayerElement returns, so if loading throws, the uid is never
        // set on the player; the result is always the loaded element.
        return mediaRepository.getPlayerElement(uid).also { mediaRepository.setMediaOnPlayer(uid) }
    }
}
