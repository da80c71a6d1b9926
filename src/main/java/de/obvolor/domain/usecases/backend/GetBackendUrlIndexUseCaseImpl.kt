/*
 * Returns the selected backend index straight from the settings repository, with no range check or
 * default added here.
 */
package de.obvolor.domain.usecases.backend

import de.obvolor.domain.repositories.SettingsRepository

class GetBackendUrlIndexUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : GetBackendUrlIndexUseCase {

    override fun execute(): Int {
        return settingsRepository.getBackendUrlIndex()
    }
}
