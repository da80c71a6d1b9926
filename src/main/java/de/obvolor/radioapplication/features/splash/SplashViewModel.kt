/*
 * Runs the startup sequence behind the splash screen and publishes its stage in events. The
 * sequence is Loading, then after the fetch either ShowConsent or Loaded, or Error on failure.
 * init starts loading, so creating the view model already begins the fetch, and onRetryPressed
 * runs it again.
 */
package de.obvolor.radioapplication.features.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.usecases.advertisement.ShouldAdvertisementBeShownUseCase
import de.obvolor.domain.usecases.permissions.ArePermissionsSetUseCase
import de.obvolor.domain.usecases.permissions.UpdatePermissionsUseCase
import de.obvolor.domain.usecases.splash.FetchDataUseCase
import kotlinx.coroutines.launch

class SplashViewModel(
    private val fetchDataUseCase: FetchDataUseCase,
    private val shouldAdvertisementBeShownUseCase: ShouldAdvertisementBeShownUseCase,
    private val arePermissionsSetUseCase: ArePermissionsSetUseCase,
    private val updatePermissionsUseCase: UpdatePermissionsUseCase
) : ViewModel() {

    sealed class Event {
        object Loading : Event()
        /**
         * Carries the caught exception.
         */
        class Error(val e: Throwable) : Event()
        object ShowConsent : Event()
        class Loaded(val showAdvertisement: Boolean) : Event()
    }

    private val _events = MutableLiveData<Event>()
    val events: LiveData<Event> = _events

    init {
        load()
    }

    fun onRetryPressed() = load()

    /**
     * The user decided on the consent layer; the services' consents become the local flags.
     */
    fun onConsentDecided() {
        updatePermissionsUseCase.execute()
        // The flags are updated before the advertisement check.
        _events.value = Event.Loaded(shouldAdvertisementBeShownUseCase.execute())
    }

    private fun load() {
        // Loading is set on the calling thread before the coroutine starts, so the spinner shows
        // at once, also on retry.
        _events.value = Event.Loading
        viewModelScope.launch {
            try {
                fetchDataUseCase.execute()
                // When permissions are already set, the consent layer is skipped and Loaded
                // follows directly.
                if (arePermissionsSetUseCase.execute()) onConsentDecided() else _events.value = Event.ShowConsent
            } catch (e: Exception) {
                // Only an Exception is caught. After throwOrRecord returns, Error shows the retry
                // views.
                throwOrRecord(e)
                _events.value = Event.Error(e)
            }
        }
    }
}
