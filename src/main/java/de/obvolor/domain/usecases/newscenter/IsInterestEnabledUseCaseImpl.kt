/*
 * Delegates straight to NewsCenterRepository.isInterestEnabled, returning a single value rather
 * than the LiveData that the options page observes.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository

class IsInterestEnabledUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : IsInterestEnabledUseCase {

    override suspend fun execute(category: NewsCenterRepository.NotificationCategory): Boolean {
        return newsCenterRepository.isInterestEnabled(category)
    }

}
