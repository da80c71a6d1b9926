/*
 * Passes the chosen position to the settings repository as is; nothing here checks it against the
 * size of the backend list.
 */
package de.obvolor.domain.usecases.backend

import de.obvolor.domain.repositories.SettingsRepository

class SwitchBackendUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : SwitchBackendUseCase {

    override fun execute(position: Int) {
        settingsRepository.switchBackendUrlByIndex(position)
    }
}
