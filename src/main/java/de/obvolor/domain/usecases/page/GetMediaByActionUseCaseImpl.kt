/*
 * Looks up the media element for an action id through the catalogue repository and returns it
 * unchanged, so a null result passes straight to the caller.
 */
package de.obvolor.domain.usecases.page

import de.obvolor.domain.model.PageElement
import de.obvolor.domain.repositories.CatalogueRepository

class GetMediaByActionUseCaseImpl(
    private val catalogueRepository: CatalogueRepository
) : GetMediaByActionUseCase {

    override suspend fun execute(actionId: String): PageElement.Media? {
        return catalogueRepository.fetchElementByAction(actionId)
    }
}
