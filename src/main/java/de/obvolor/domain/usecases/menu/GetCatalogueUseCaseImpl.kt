/*
 * Suspends on the catalogue repository and returns its catalogue unchanged; any failure from the
 * repository propagates to the caller.
 */
package de.obvolor.domain.usecases.menu

import de.obvolor.domain.model.Catalogue
import de.obvolor.domain.repositories.CatalogueRepository

class GetCatalogueUseCaseImpl(
    private val catalogueRepository: CatalogueRepository
) : GetCatalogueUseCase {

    override suspend fun execute(): Catalogue {
        return catalogueRepository.getCatalogue()
    }
}
