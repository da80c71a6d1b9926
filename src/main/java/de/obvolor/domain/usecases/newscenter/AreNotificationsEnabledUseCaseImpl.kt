/*
 * Answers the check by delegating directly to NewsCenterRepository, adding no logic of its own.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository

class AreNotificationsEnabledUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : AreNotificationsEnabledUseCase {

    override fun execute(): Boolean {
        return newsCenterRepository.areNotificationsEnabled()
    }

}
