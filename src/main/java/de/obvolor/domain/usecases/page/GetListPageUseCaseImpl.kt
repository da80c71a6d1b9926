/*
 * Suspends on the catalogue repository for the list page and returns it unchanged, with no caching
 * at this level.
 */
package de.obvolor.domain.usecases.page

import de.obvolor.domain.model.Page
import de.obvolor.domain.repositories.CatalogueRepository

class GetListPageUseCaseImpl(
    private val catalogueRepository: CatalogueRepository
) : GetListPageUseCase {

    override suspend fun execute(): Page {
        return catalogueRepository.getListPage()
    }
}
