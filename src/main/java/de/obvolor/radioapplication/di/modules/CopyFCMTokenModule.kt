/*
 * Binds the use case that reads the FCM token, for the copy-token activity.
 */
package de.obvolor.radioapplication.di.modules

import dagger.Module
import dagger.Provides
import de.obvolor.domain.repositories.SettingsRepository
import de.obvolor.domain.usecases.fcmtoken.GetFCMTokenUseCase
import de.obvolor.domain.usecases.fcmtoken.GetFCMTokenUseCaseImpl

@Module
class CopyFCMTokenModule {

    /**
     * Unscoped: each injection gets a new use case over the settings repository.
     */
    @Provides
    fun getFCMTokenUseCase(settings: SettingsRepository): GetFCMTokenUseCase = GetFCMTokenUseCaseImpl(settings)
}
