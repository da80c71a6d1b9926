/*
 * Loads the podcast page through the catalogue repository's uid lookup, getPageByUid, and returns
 * the page unchanged with nothing added here.
 */
package de.obvolor.domain.usecases.page

import de.obvolor.domain.model.Page
import de.obvolor.domain.repositories.CatalogueRepository

class GetPodcastPageUseCaseImpl(
    private val catalogueRepository: CatalogueRepository
) : GetPodcastPageUseCase {

    override suspend fun execute(uid: String): Page {
        return catalogueRepository.getPageByUid(uid)
    }
}
