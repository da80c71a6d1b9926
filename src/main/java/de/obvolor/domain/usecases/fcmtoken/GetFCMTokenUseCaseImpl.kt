/*
 * Reads the FCM token from the settings repository and returns it unchanged, with no blank check
 * or fallback added here.
 */
package de.obvolor.domain.usecases.fcmtoken

import de.obvolor.domain.repositories.SettingsRepository

class GetFCMTokenUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : GetFCMTokenUseCase {

    override fun execute(): String {
        return settingsRepository.getFCMToken()
    }
}
