/*
 * Subcomponent that fills AdvertisementFragment's injected fields, here its ViewModel factory,
 * from AdvertisementModule and the root graph's bindings.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.AdvertisementModule
import de.obvolor.radioapplication.features.pages.advertisement.AdvertisementFragment

@Subcomponent(modules = [AdvertisementModule::class])
interface AdvertisementComponent {
    fun inject(advertisementFragment: AdvertisementFragment)
}
