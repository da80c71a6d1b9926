/*
 * Suspending contract for turning one notification category on or off.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository

interface EnableInterestUseCase {

    suspend fun execute(category: NewsCenterRepository.NotificationCategory, isEnabled: Boolean)
}
