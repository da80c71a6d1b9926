package de.obvolor.domain.usecases.media

import de.obvolor.domain.model.PlayerElement

interface PlayMediaUseCase {

    /**
     * Gives the media to play and records it on the player and in the history.
     */
    suspend fun execute(uid: String): PlayerElement
}
