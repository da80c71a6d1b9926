/*
 * Supplies the consent and permission bindings for the root graph. A singleton Usercentrics
 * instance feeds an unscoped permission repository, which also needs the
 * SharedPreferencesDataSource from AndroidModule, so this module only works together with that
 * one. Both permission use cases wrap that repository and are used by the splash, settings and
 * RadioActivity factories.
 */
package de.obvolor.radioapplication.di.modules

import com.usercentrics.sdk.Usercentrics
import dagger.Module
import dagger.Provides
import de.obvolor.data.repository.PermissionRepositoryImpl
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.repositories.PermissionRepository
import de.obvolor.domain.usecases.permissions.IsPermissionEnabled
import de.obvolor.domain.usecases.permissions.IsPermissionEnabledImpl
import de.obvolor.domain.usecases.permissions.UpdatePermissionsUseCase
import de.obvolor.domain.usecases.permissions.UpdatePermissionsUseCaseImpl
import de.obvolor.radioapplication.features.RadioApplication
import javax.inject.Singleton

@Module
class PermissionsModule(private val application: RadioApplication) {

    /**
     * The consent services set up for this app: Firebase and AGOF.
     */
    @Provides
    @Singleton
    fun usercentrics() = Usercentrics(application, listOf("uNl9XGnZC", "VrPOFO2Ti"))

    /**
     * Each injection gets a new repository, but always over the same Usercentrics instance and the
     * same preferences.
     */
    @Provides
    fun permissionRepository(usercentrics: Usercentrics, prefs: SharedPreferencesDataSource): PermissionRepository =
        PermissionRepositoryImpl(usercentrics, prefs, application)

    @Provides
    fun isPermissionEnabled(repository: PermissionRepository): IsPermissionEnabled = IsPermissionEnabledImpl(repository)

    @Provides
    fun updatePermissionsUseCase(repository: PermissionRepository): UpdatePermissionsUseCase = UpdatePermissionsUseCaseImpl(repository)
}
