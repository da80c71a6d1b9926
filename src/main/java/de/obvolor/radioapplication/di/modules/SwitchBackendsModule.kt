/*
 * Provides the backend chooser's ViewModel factory. Three use cases list the backend URLs, read
 * the selected index and switch it, all over SettingsRepository, alongside the shared data fetch.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.domain.repositories.SettingsRepository
import de.obvolor.domain.usecases.backend.GetBackendUrlIndexUseCaseImpl
import de.obvolor.domain.usecases.backend.GetBackendUrlsUseCaseImpl
import de.obvolor.domain.usecases.backend.SwitchBackendUseCaseImpl
import de.obvolor.domain.usecases.splash.FetchDataUseCase
import de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendViewModel
import de.obvolor.radioapplication.utils.viewModelFactory

@Module
class SwitchBackendsModule {

    /**
     * The three backend use cases share the settings repository injected for this provider call.
     */
    @Provides
    fun factory(settings: SettingsRepository, fetchData: FetchDataUseCase): ViewModelProvider.Factory = viewModelFactory {
        ChooseBackendViewModel(GetBackendUrlsUseCaseImpl(settings), GetBackendUrlIndexUseCaseImpl(settings), SwitchBackendUseCaseImpl(settings), fetchData)
    }
}
