/*
 * Suspending contract for loading the whole catalogue in one call.
 */
package de.obvolor.domain.usecases.menu

import de.obvolor.domain.model.Catalogue

interface GetCatalogueUseCase {

    suspend fun execute(): Catalogue
}
