/*
 * Contract for observing the news center's notification links as a LiveData list.
 */
package de.obvolor.domain.usecases.newscenter

import androidx.lifecycle.LiveData
import de.obvolor.domain.model.NewsCenterNotificationLink

interface GetNewsCenterNotificationsUseCase {

    fun execute(): LiveData<List<NewsCenterNotificationLink>>
}
