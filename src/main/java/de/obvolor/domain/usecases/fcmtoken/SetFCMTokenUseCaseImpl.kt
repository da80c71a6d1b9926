/*
 * Hands the given token to the settings repository unchanged; no blank or repeat check happens at
 * this level.
 */
package de.obvolor.domain.usecases.fcmtoken

import de.obvolor.domain.repositories.SettingsRepository

class SetFCMTokenUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : SetFCMTokenUseCase {

    override fun execute(token: String) {
        settingsRepository.setFCMToken(token)
    }
}
