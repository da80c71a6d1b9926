/*
 * Provides the page screen's ViewModel factory. Four page use cases read the catalogue repository,
 * playback goes through a use case over the media repository, and the singleton DmhPlayer is
 * passed in directly, so pages control the same player as the player screen.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.dmhub.library.player.DmhPlayer
import de.obvolor.domain.repositories.CatalogueRepository
import de.obvolor.domain.repositories.MediaRepository
import de.obvolor.domain.usecases.media.PlayMediaUseCaseImpl
import de.obvolor.domain.usecases.page.GetListPageUseCaseImpl
import de.obvolor.domain.usecases.page.GetMediaByActionUseCaseImpl
import de.obvolor.domain.usecases.page.GetPageByIdUseCaseImpl
import de.obvolor.domain.usecases.page.GetPodcastPageUseCaseImpl
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.radioapplication.features.pages.page.PageViewModel
import de.obvolor.radioapplication.utils.viewModelFactory

@Module
class MediaModule {

    /**
     * All four catalogue use cases share the single CatalogueRepository injected for this provider
     * call.
     */
    @Provides
    fun factory(
        player: DmhPlayer,
        catalogue: CatalogueRepository,
        media: MediaRepository,
        logBasicMeasurement: LogBasicMeasurementUseCase
    ): ViewModelProvider.Factory = viewModelFactory {
        PageViewModel(
            player, GetPageByIdUseCaseImpl(catalogue), GetListPageUseCaseImpl(catalogue), GetPodcastPageUseCaseImpl(catalogue),
            GetMediaByActionUseCaseImpl(catalogue), PlayMediaUseCaseImpl(media), logBasicMeasurement
        )
    }
}
