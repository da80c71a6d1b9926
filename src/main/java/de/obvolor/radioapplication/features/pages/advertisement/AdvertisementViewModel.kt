/*
 * Loads one advertisement page when created and exposes its fields as read-only LiveData for data
 * binding. The fetch runs once, in viewModelScope from init, so it is cancelled together with the
 * ViewModel. A failure in execute() goes to throwOrRecord and leaves every field unset. A button
 * click re-emits the stored url through events, which the fragment opens.
 */
package de.obvolor.radioapplication.features.pages.advertisement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.model.AdvertisementElement
import de.obvolor.domain.usecases.advertisement.GetAdvertisementUseCase
import de.obvolor.radioapplication.utils.SingleLiveEvent
import kotlinx.coroutines.launch

class AdvertisementViewModel(getAdvertisementUseCase: GetAdvertisementUseCase) : ViewModel() {

    private val _title = MutableLiveData<String>()
    private val _subHeader = MutableLiveData<String>()
    private val _imageUrl = MutableLiveData<String>()
    private val _imageIsSquare = MutableLiveData<Boolean>()
    private val _buttonText = MutableLiveData<String>()
    private val _url = MutableLiveData<String>()
    val title: LiveData<String> = _title
    val subHeader: LiveData<String> = _subHeader
    val imageUrl: LiveData<String> = _imageUrl
    val imageIsSquare: LiveData<Boolean> = _imageIsSquare
    val buttonText: LiveData<String> = _buttonText
    val url: LiveData<String> = _url

    /**
     * Carries the url the button opens.
     */
    val events = SingleLiveEvent<String>()

    init {
        // The fields are assigned through .value, which needs the main thread; viewModelScope
        // dispatches on Main.
        viewModelScope.launch {
            try {
                val page = getAdvertisementUseCase.execute()
                _title.value = page.title
                _subHeader.value = page.subtitle
                // Case-insensitive match on the enum name: "squared" becomes "SQUARED" and gives
                // true, while a null format gives null == "SQUARED", which is false. uppercase()
                // does not depend on the device locale.
                _imageIsSquare.value = page.imageFormat?.uppercase() == AdvertisementElement.ShapeType.SQUARED.name
                _imageUrl.value = page.image
                _buttonText.value = page.buttonText
                _url.value = page.buttonUrl
            } catch (e: Exception) {
                throwOrRecord(e)
            }
        }
    }

    /**
     * Does nothing if the load failed or the page gave no button url.
     */
    fun onButtonClicked() {
        _url.value?.let { events.value = it }
    }
}
