/*
 * Supplies the advertisement screen's ViewModel factory, wiring AdvertisementViewModel to a use
 * case backed by the AdvertisementRepository from AndroidModule.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.domain.repositories.AdvertisementRepository
import de.obvolor.domain.usecases.advertisement.GetAdvertisementUseCaseImpl
import de.obvolor.radioapplication.features.pages.advertisement.AdvertisementViewModel
import de.obvolor.radioapplication.utils.viewModelFactory

@Module
class AdvertisementModule {

    /**
     * The use case is built inside the lambda, so a new one is made each time the lambda runs.
     */
    @Provides
    fun factory(advertisements: AdvertisementRepository): ViewModelProvider.Factory =
        viewModelFactory { AdvertisementViewModel(GetAdvertisementUseCaseImpl(advertisements)) }
}
