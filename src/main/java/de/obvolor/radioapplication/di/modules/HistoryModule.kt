/*
 * Provides the history screen's ViewModel factory. The module instance carries the default title,
 * so the title is fixed when plus is called. Four media use cases share the one MediaRepository
 * injected for this factory, alongside the basic-measurement logger and the shared player.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.dmhub.library.player.DmhPlayer
import de.obvolor.domain.repositories.MediaRepository
import de.obvolor.domain.usecases.media.GetHistoryTitleUseCaseImpl
import de.obvolor.domain.usecases.media.GetHistoryUseCaseImpl
import de.obvolor.domain.usecases.media.PlayMediaUseCaseImpl
import de.obvolor.domain.usecases.media.RemoveFromHistoryUseCaseImpl
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.radioapplication.features.pages.history.HistoryViewModel
import de.obvolor.radioapplication.utils.viewModelFactory

/**
 * defaultTitle is shown while no history page names one.
 */
@Module
class HistoryModule(private val defaultTitle: String) {

    /**
     * defaultTitle is read from this module instance when the lambda runs.
     */
    @Provides
    fun factory(media: MediaRepository, player: DmhPlayer, logBasicMeasurement: LogBasicMeasurementUseCase): ViewModelProvider.Factory = viewModelFactory {
        HistoryViewModel(
            defaultTitle, GetHistoryUseCaseImpl(media), GetHistoryTitleUseCaseImpl(media),
            RemoveFromHistoryUseCaseImpl(media), PlayMediaUseCaseImpl(media), logBasicMeasurement, player
        )
    }
}
