/*
 * Declares a suspending one-shot read of whether a notification category is enabled.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository

interface IsInterestEnabledUseCase {

    suspend fun execute(category: NewsCenterRepository.NotificationCategory): Boolean
}
