/*
 * Returns the settings repository's LiveData for sound quality directly; the value is a plain
 * String with no check made at this level.
 */
package de.obvolor.domain.usecases.settings

import androidx.lifecycle.LiveData
import de.obvolor.domain.repositories.SettingsRepository

class GetSoundQualityUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : GetSoundQualityUseCase {

    override fun execute(): LiveData<String> {
        return settingsRepository.getSoundQuality()
    }
}
