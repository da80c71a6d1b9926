/*
 * Checks Google Play services once, when the view model is built, and reports the outcome through
 * the single-use `events` stream. It also exposes the AGOF permission state as LiveData. On a
 * background coroutine, it stores a news-center notification with a fallback date.
 */
package de.obvolor.radioapplication.features

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.model.Permission.PermissionType
import de.obvolor.domain.repositories.GoogleRepository.GooglePlayNotAvailable
import de.obvolor.domain.repositories.GoogleRepository.GooglePlayResolvableException
import de.obvolor.domain.repositories.NewsCenterRepository.NotificationCategory
import de.obvolor.domain.usecases.google.CheckGooglePlayServicesUseCase
import de.obvolor.domain.usecases.newscenter.SaveNotificationToDBUseCase
import de.obvolor.domain.usecases.permissions.IsPermissionEnabled
import de.obvolor.radioapplication.utils.SingleLiveEvent
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RadioViewModel(
    isPermissionEnabled: IsPermissionEnabled,
    private var saveNotificationToDBUseCase: SaveNotificationToDBUseCase,
    private val checkGooglePlayServicesUseCase: CheckGooglePlayServicesUseCase
) : ViewModel() {
    sealed class Event {
        object Init: Event()
        data class ShowPlayServicesDialog(val result: Int) : Event()
        object NoPlayServices : Event()
    }

    /**
     * Fetched once at construction; `isAGOFEnabled()` returns this same LiveData instance each
     * time.
     */
    private var _isAGOFEnabled: LiveData<Boolean> = isPermissionEnabled.execute(PermissionType.AGOF)
    val events = SingleLiveEvent<Event>()

    /**
     * The check runs synchronously in the constructor, so an event is set before any observer
     * attaches.
     */
    init {
        checkForGooglePlayServices()
    }

    /**
     * Checks if Google Play services are available.
     *
     * If the problem is resolvable, a dialog event carrying the result code is emitted.
     */
    private fun checkForGooglePlayServices() {
        try {
            // `Init` is emitted only when this call returns without throwing.
            checkGooglePlayServicesUseCase.execute()
            events.value = Event.Init
        } catch (e: Throwable) {
            throwOrRecord(e)
            // Throwables other than these two types emit no event at all.
            when (e) {
                is GooglePlayResolvableException -> {
                    // The result code comes from the exception and is passed on unchanged for the
                    // dialog.
                    events.value = Event.ShowPlayServicesDialog(e.result)
                }

                is GooglePlayNotAvailable -> {
                    events.value = Event.NoPlayServices
                }
            }
        }
    }

    fun isAGOFEnabled(): LiveData<Boolean> = _isAGOFEnabled

    fun saveNewsCenterNotificationAsVisited(
        category: NotificationCategory,
        title: String,
        subtitle: String,
        url: String,
        date: Long
    ) {
        // The write runs on the IO dispatcher and is cancelled along with `viewModelScope`.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The fifth argument is always passed as true.
                saveNotificationToDBUseCase.execute(
                    category,
                    title,
                    subtitle,
                    url,
                    true,
                    if (date == 0L) Date() else Date(date)
                )
            } catch (e: Throwable) {
                // A failed save is handed to `throwOrRecord` and does not reach the caller.
                throwOrRecord(e)
            }
        }
    }
}
