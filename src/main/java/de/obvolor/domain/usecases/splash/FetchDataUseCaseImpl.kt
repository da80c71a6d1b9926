/*
 * Triggers the catalogue repository's data fetch and suspends until it finishes; failures
 * propagate to the caller.
 */
package de.obvolor.domain.usecases.splash

import de.obvolor.domain.repositories.CatalogueRepository

class FetchDataUseCaseImpl(
    private val catalogueRepository: CatalogueRepository
) : FetchDataUseCase {

    override suspend fun execute() {
        catalogueRepository.fetchData()
    }
}
