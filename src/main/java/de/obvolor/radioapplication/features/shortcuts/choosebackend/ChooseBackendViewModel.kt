/*
 * Holds the backend list and the chosen index for the choose-backend screen. urls and the starting
 * selectedIndex are read once, at construction. onAccepted switches the stored backend on the
 * calling thread, then fetches content in viewModelScope and reports true or false through events.
 */
package de.obvolor.radioapplication.features.shortcuts.choosebackend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.usecases.backend.GetBackendUrlIndexUseCase
import de.obvolor.domain.usecases.backend.GetBackendUrlsUseCase
import de.obvolor.domain.usecases.backend.SwitchBackendUseCase
import de.obvolor.domain.usecases.splash.FetchDataUseCase
import de.obvolor.radioapplication.utils.SingleLiveEvent
import kotlinx.coroutines.launch

class ChooseBackendViewModel(
    getBackendUrlsUseCase: GetBackendUrlsUseCase,
    getBackendUrlIndexUseCase: GetBackendUrlIndexUseCase,
    private val switchBackendUseCase: SwitchBackendUseCase,
    private val fetchDataUseCase: FetchDataUseCase
) : ViewModel() {

    val urls = getBackendUrlsUseCase.execute()
    var selectedIndex = getBackendUrlIndexUseCase.execute()

    /**
     * True once the content of the chosen backend is loaded, false when loading failed.
     */
    val events = SingleLiveEvent<Boolean>()

    fun onAccepted() {
        // This runs before the coroutine starts, so a failing switch throws out of onAccepted and
        // emits no event.
        switchBackendUseCase.execute(selectedIndex)
        viewModelScope.launch {
            // The try's value becomes the event: true after a completed fetch, false after an
            // exception that was passed to throwOrRecord.
            events.value = try {
                fetchDataUseCase.execute()
                true
            } catch (e: Exception) {
                throwOrRecord(e)
                false
            }
        }
    }
}
