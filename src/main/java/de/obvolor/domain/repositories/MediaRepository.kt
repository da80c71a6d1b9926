package de.obvolor.domain.repositories

import androidx.lifecycle.LiveData
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.model.PlayerElement

interface MediaRepository {

    /**
     * A radio stream plays the stream of the chosen sound quality.
     */
    suspend fun getPlayerElement(uid: String): PlayerElement

    /**
     * The media last put on the player, else the first radio stream; null without content.
     */
    suspend fun getDefaultPlayerElement(): PlayerElement?

    /**
     * Puts the media on the player and records it in the history.
     */
    suspend fun setMediaOnPlayer(uid: String)

    fun getHistory(): LiveData<List<PageElement.MediaHistory>>

    suspend fun getHistoryTitle(): String?

    suspend fun removeFromHistory(uid: String)
}
