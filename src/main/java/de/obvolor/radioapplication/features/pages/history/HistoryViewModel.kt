package de.obvolor.radioapplication.features.pages.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.dmhub.library.player.DmhPlayer
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.usecases.media.GetHistoryTitleUseCase
import de.obvolor.domain.usecases.media.GetHistoryUseCase
import de.obvolor.domain.usecases.media.PlayMediaUseCase
import de.obvolor.domain.usecases.media.RemoveFromHistoryUseCase
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.radioapplication.utils.playMedia
import kotlinx.coroutines.launch

class HistoryViewModel(
    defaultTitle: String,
    getHistoryUseCase: GetHistoryUseCase,
    getHistoryTitleUseCase: GetHistoryTitleUseCase,
    private val removeFromHistoryUseCase: RemoveFromHistoryUseCase,
    private val playMediaUseCase: PlayMediaUseCase,
    private val logBasicMeasurementUseCase: LogBasicMeasurementUseCase,
    private val player: DmhPlayer
) : ViewModel() {

    val history: LiveData<List<PageElement.MediaHistory>> = getHistoryUseCase.execute()
    private val _title = MutableLiveData(defaultTitle)
    val title: LiveData<String> = _title

    init {
        viewModelScope.launch {
            try {
                getHistoryTitleUseCase.execute()?.let { _title.value = it }
            } catch (e: Exception) {
                throwOrRecord(e)
            }
        }
    }

    fun onMediaClicked(media: PageElement.Media) {
        viewModelScope.launch {
            try {
                player.playMedia(media.uid, playMediaUseCase, logBasicMeasurementUseCase)
            } catch (e: Exception) {
                throwOrRecord(e)
            }
        }
    }

    fun onRemoveClicked(media: PageElement.Media) {
        viewModelScope.launch {
            try {
                removeFromHistoryUseCase.execute(media.uid)
            } catch (e: Exception) {
                throwOrRecord(e)
            }
        }
    }
}
