/*
 * Loads a page by its Long id from the catalogue repository and returns it unchanged; errors from
 * the lookup reach the caller.
 */
package de.obvolor.domain.usecases.page

import de.obvolor.domain.model.Page
import de.obvolor.domain.repositories.CatalogueRepository

class GetPageByIdUseCaseImpl(
    private val catalogueRepository: CatalogueRepository
) : GetPageByIdUseCase {

    override suspend fun execute(id: Long): Page {
        return catalogueRepository.getPageById(id)
    }
}
