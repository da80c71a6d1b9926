/*
 * Provides RadioActivity's ViewModel factory, combining a permission check from PermissionsModule,
 * notification saving from AndroidModule and a Google Play services check.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.domain.repositories.GoogleRepository
import de.obvolor.domain.usecases.google.CheckGooglePlayServicesUseCaseImpl
import de.obvolor.domain.usecases.newscenter.SaveNotificationToDBUseCase
import de.obvolor.domain.usecases.permissions.IsPermissionEnabled
import de.obvolor.radioapplication.features.RadioViewModel
import de.obvolor.radioapplication.utils.viewModelFactory

@Module
class AgofModule {

    /**
     * Only CheckGooglePlayServicesUseCaseImpl is built here; the other two arrive as already-built
     * bindings that the lambda captures.
     */
    @Provides
    fun factory(isPermissionEnabled: IsPermissionEnabled, saveNotification: SaveNotificationToDBUseCase, google: GoogleRepository): ViewModelProvider.Factory =
        viewModelFactory { RadioViewModel(isPermissionEnabled, saveNotification, CheckGooglePlayServicesUseCaseImpl(google)) }
}
