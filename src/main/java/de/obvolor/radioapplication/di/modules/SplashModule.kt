/*
 * Provides the splash screen's ViewModel factory. It combines the shared data fetch, a check on
 * whether the advertisement should be shown, a check on whether permissions are already set, and
 * the shared permission-update use case.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.domain.repositories.AdvertisementRepository
import de.obvolor.domain.repositories.PermissionRepository
import de.obvolor.domain.usecases.advertisement.ShouldAdvertisementBeShownUseCaseImpl
import de.obvolor.domain.usecases.permissions.ArePermissionsSetUseCaseImpl
import de.obvolor.domain.usecases.permissions.UpdatePermissionsUseCase
import de.obvolor.domain.usecases.splash.FetchDataUseCase
import de.obvolor.radioapplication.features.splash.SplashViewModel
import de.obvolor.radioapplication.utils.viewModelFactory

@Module
class SplashModule {

    /**
     * Only the advertisement check and the permissions-set check are built here; fetchData and
     * updatePermissions are the root graph's bindings.
     */
    @Provides
    fun factory(
        fetchData: FetchDataUseCase,
        advertisements: AdvertisementRepository,
        permissions: PermissionRepository,
        updatePermissions: UpdatePermissionsUseCase
    ): ViewModelProvider.Factory = viewModelFactory {
        SplashViewModel(fetchData, ShouldAdvertisementBeShownUseCaseImpl(advertisements), ArePermissionsSetUseCaseImpl(permissions), updatePermissions)
    }
}
