/*
 * Asks the settings repository whether an in-app review is due; SetInAppReviewAsShownUseCase is
 * the separate call that records a shown prompt.
 */
package de.obvolor.domain.usecases.settings

import de.obvolor.domain.repositories.SettingsRepository

class IsInAppReviewDueUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : IsInAppReviewDueUseCase {

    override fun execute(): Boolean {
        return settingsRepository.isInAppReviewDue()
    }
}
