/*
 * Returns all backend URLs exactly as the settings repository supplies them, with no sorting or
 * filtering done here.
 */
package de.obvolor.domain.usecases.backend

import de.obvolor.domain.repositories.SettingsRepository

class GetBackendUrlsUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : GetBackendUrlsUseCase {

    override fun execute(): List<String> {
        return settingsRepository.getAllBackendsUrls()
    }
}
