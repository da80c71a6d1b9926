/*
 * Forwards the category and the on/off flag to the news center repository unchanged; the same use
 * case serves both enabling and disabling a category.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository

class EnableInterestUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : EnableInterestUseCase {

    override suspend fun execute(category: NewsCenterRepository.NotificationCategory, isEnabled: Boolean) {
        newsCenterRepository.enableInterest(category, isEnabled)
    }
}
