/*
 * Returns the news center repository's LiveData of notification links directly; observers receive
 * the repository's updates rather than a single read, and no sorting or filtering happens here.
 */
package de.obvolor.domain.usecases.newscenter

import androidx.lifecycle.LiveData
import de.obvolor.domain.model.NewsCenterNotificationLink
import de.obvolor.domain.repositories.NewsCenterRepository

class GetNewsCenterNotificationsUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : GetNewsCenterNotificationsUseCase {

    override fun execute(): LiveData<List<NewsCenterNotificationLink>> {
        return newsCenterRepository.getNewsCenterNotificationItems()
    }
}
