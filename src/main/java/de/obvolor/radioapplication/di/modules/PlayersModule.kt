/*
 * Provides the player screen's ViewModel factory around the singleton DmhPlayer. The default media
 * comes from the media repository, and both tracking loggers are passed through. A pair of
 * settings use cases, one checking whether an in-app review is due and one marking it as shown,
 * share one SettingsRepository.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.dmhub.library.player.DmhPlayer
import de.obvolor.domain.repositories.MediaRepository
import de.obvolor.domain.repositories.SettingsRepository
import de.obvolor.domain.usecases.media.GetDefaultMediaUseCaseImpl
import de.obvolor.domain.usecases.settings.IsInAppReviewDueUseCaseImpl
import de.obvolor.domain.usecases.settings.SetInAppReviewAsShownUseCaseImpl
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.domain.usecases.tracking.LogInfonlineEventUseCase
import de.obvolor.radioapplication.features.player.PlayerViewModel
import de.obvolor.radioapplication.utils.viewModelFactory

@Module
class PlayersModule {

    /**
     * The two review use cases share this call's settings repository instance, so the check and
     * the mark operate on the same repository.
     */
    @Provides
    fun factory(
        player: DmhPlayer,
        media: MediaRepository,
        settings: SettingsRepository,
        logInfonline: LogInfonlineEventUseCase,
        logBasicMeasurement: LogBasicMeasurementUseCase
    ): ViewModelProvider.Factory = viewModelFactory {
        PlayerViewModel(
            player, GetDefaultMediaUseCaseImpl(media), logInfonline, logBasicMeasurement,
            IsInAppReviewDueUseCaseImpl(settings), SetInAppReviewAsShownUseCaseImpl(settings)
        )
    }
}
