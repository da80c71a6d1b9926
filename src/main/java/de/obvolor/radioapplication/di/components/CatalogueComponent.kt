/*
 * Subcomponent that injects CatalogueFragment, resolving CatalogueModule's factory against
 * repositories and logging bound in the root graph.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.CatalogueModule
import de.obvolor.radioapplication.features.catalogue.CatalogueFragment

@Subcomponent(modules = [CatalogueModule::class])
interface CatalogueComponent {
    fun inject(catalogueFragment: CatalogueFragment)
}
