/*
 * The write side of IsInAppReviewDueUseCase: records in the settings repository that the in-app
 * review was shown.
 */
package de.obvolor.domain.usecases.settings

import de.obvolor.domain.repositories.SettingsRepository

class SetInAppReviewAsShownUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : SetInAppReviewAsShownUseCase {

    override fun execute() {
        settingsRepository.setInAppReviewAsShown()
    }
}
