/*
 * Stores the given sound quality string in the settings repository unchanged; nothing checks it
 * against a set of allowed values here.
 */
package de.obvolor.domain.usecases.settings

import de.obvolor.domain.repositories.SettingsRepository

class SetSoundQualityUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : SetSoundQualityUseCase {

    override suspend fun execute(soundQuality: String) {
        settingsRepository.setSoundQuality(soundQuality)
    }
}
