/*
 * Provides the settings screen's ViewModel factory. It mixes sound-quality use cases over
 * SettingsRepository with permission reading and setting over PermissionRepository.
 */
package de.obvolor.radioapplication.di.modules

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.domain.repositories.PermissionRepository
import de.obvolor.domain.repositories.SettingsRepository
import de.obvolor.domain.usecases.permissions.IsPermissionEnabled
import de.obvolor.domain.usecases.permissions.SetPermissionUseCaseImpl
import de.obvolor.domain.usecases.settings.GetSoundQualityUseCaseImpl
import de.obvolor.domain.usecases.settings.SetSoundQualityUseCaseImpl
import de.obvolor.radioapplication.features.pages.settings.SettingsViewModel
import de.obvolor.radioapplication.utils.viewModelFactory

@Module
class SettingsModule {

    /**
     * context.resources comes from the application Context bound in AndroidModule, and it is read
     * each time the lambda runs, not when the factory is provided.
     */
    @Provides
    fun factory(
        context: Context,
        settings: SettingsRepository,
        permissions: PermissionRepository,
        isPermissionEnabled: IsPermissionEnabled
    ): ViewModelProvider.Factory = viewModelFactory {
        SettingsViewModel(
            context.resources, GetSoundQualityUseCaseImpl(settings), isPermissionEnabled,
            SetSoundQualityUseCaseImpl(settings), SetPermissionUseCaseImpl(permissions)
        )
    }
}
