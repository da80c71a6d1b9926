package de.obvolor.radioapplication.features.pages.newscenter.center

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.model.NewsCenterNotificationLink
import de.obvolor.domain.model.NewsCenterOptionSwitch
import de.obvolor.domain.repositories.NewsCenterRepository.NotificationCategory
import de.obvolor.domain.usecases.newscenter.AreNotificationsEnabledUseCase
import de.obvolor.domain.usecases.newscenter.DeleteNotificationUseCase
import de.obvolor.domain.usecases.newscenter.EnableInterestUseCase
import de.obvolor.domain.usecases.newscenter.GetNewsCenterNotificationsUseCase
import de.obvolor.domain.usecases.newscenter.GetNewsCenterOptionsPageUseCase
import de.obvolor.domain.usecases.newscenter.GetNewsOptionsVisitedUseCase
import de.obvolor.domain.usecases.newscenter.SetNewsOptionsVisitedUseCase
import de.obvolor.domain.usecases.newscenter.SetNotificationVisitedUseCase
import de.obvolor.radioapplication.utils.SingleLiveEvent
import kotlinx.coroutines.launch

/**
 * Serves the notification list and the interests page (the options title comes from the module).
 */
class NewsCenterViewModel(
    val optionsTitle: String,
    getNotificationsUseCase: GetNewsCenterNotificationsUseCase,
    getNewsOptionsVisitedUseCase: GetNewsOptionsVisitedUseCase,
    getNewsCenterOptionsPageUseCase: GetNewsCenterOptionsPageUseCase,
    private val areNotificationsEnabledUseCase: AreNotificationsEnabledUseCase,
    private val setNotificationVisitedUseCase: SetNotificationVisitedUseCase,
    private val deleteNotificationUseCase: DeleteNotificationUseCase,
    private val setNewsOptionsVisitedUseCase: SetNewsOptionsVisitedUseCase,
    private val enableInterestUseCase: EnableInterestUseCase
) : ViewModel() {

    sealed class Event {
        class OpenUrl(val url: String) : Event()
        object OpenOptions : Event()
        object OpenNotificationSettings : Event()
    }

    val events = SingleLiveEvent<Event>()
    val notifications = getNotificationsUseCase.execute()
    val optionsHaveBeenVisited = getNewsOptionsVisitedUseCase.execute()
    val options = getNewsCenterOptionsPageUseCase.execute().options

    fun areNotificationsEnabled() = areNotificationsEnabledUseCase.execute()

    fun onNotificationClicked(notification: NewsCenterNotificationLink) {
        launch { setNotificationVisitedUseCase.execute(notification.date) }
        events.value = Event.OpenUrl(notification.url)
    }

    fun onDeleteClicked(notification: NewsCenterNotificationLink) = launch { deleteNotificationUseCase.execute(notification.date) }

    fun onInterestsButtonClicked() {
        events.value = if (areNotificationsEnabled()) Event.OpenOptions else Event.OpenNotificationSettings
    }

    fun onOptionsShown() = launch { setNewsOptionsVisitedUseCase.execute() }

    fun onSwitchChanged(option: NewsCenterOptionSwitch, isEnabled: Boolean) =
        launch { enableInterestUseCase.execute(NotificationCategory.values()[option.type.ordinal], isEnabled) }

    private fun launch(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                throwOrRecord(e)
            }
        }
    }
}
