/*
 * Provides the catalogue screen's ViewModel factory, combining a catalogue lookup, the shared
 * event logger and a news-center indicator use case.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.domain.repositories.CatalogueRepository
import de.obvolor.domain.repositories.NewsCenterRepository
import de.obvolor.domain.usecases.menu.GetCatalogueUseCaseImpl
import de.obvolor.domain.usecases.menu.GetIsNewsCenterIndicatorActiveUseCaseImpl
import de.obvolor.domain.usecases.tracking.LogEventUseCase
import de.obvolor.radioapplication.features.catalogue.CatalogueViewModel
import de.obvolor.radioapplication.utils.viewModelFactory

@Module
class CatalogueModule {

    /**
     * The two use cases are built each time the lambda runs, over the injected repositories;
     * logEvent is the instance Dagger supplied for this provider call.
     */
    @Provides
    fun factory(catalogue: CatalogueRepository, logEvent: LogEventUseCase, newsCenter: NewsCenterRepository): ViewModelProvider.Factory =
        viewModelFactory { CatalogueViewModel(GetCatalogueUseCaseImpl(catalogue), logEvent, GetIsNewsCenterIndicatorActiveUseCaseImpl(newsCenter)) }
}
