package de.obvolor.domain.usecases.page

import de.obvolor.domain.model.Page

interface GetPodcastPageUseCase {

    /**
     * The episodes of the podcast with this uid, read from its feed.
     */
    suspend fun execute(uid: String): Page
}
