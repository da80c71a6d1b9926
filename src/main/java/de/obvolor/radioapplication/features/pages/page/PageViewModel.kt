/*
 * Holds one content page and turns taps on its elements into playback or navigation. load picks a
 * use case by fetch type, publishes the page and logs a page measurement. Media taps play through
 * the player extension; podcast taps and non-media button taps become one-off events that the
 * fragment carries out. Coroutines run in viewModelScope and pass any exception to throwOrRecord.
 */
package de.obvolor.radioapplication.features.pages.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.dmhub.library.player.DmhPlayer
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.model.Page
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.usecases.media.PlayMediaUseCase
import de.obvolor.domain.usecases.page.GetListPageUseCase
import de.obvolor.domain.usecases.page.GetMediaByActionUseCase
import de.obvolor.domain.usecases.page.GetPageByIdUseCase
import de.obvolor.domain.usecases.page.GetPodcastPageUseCase
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.radioapplication.utils.SingleLiveEvent
import de.obvolor.radioapplication.utils.playMedia
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * player is public so PageAdapter can pass it to slider tiles to mark the item that is playing.
 */
class PageViewModel(
    val player: DmhPlayer,
    private val getPageByIdUseCase: GetPageByIdUseCase,
    private val getListPageUseCase: GetListPageUseCase,
    private val getPodcastPageUseCase: GetPodcastPageUseCase,
    private val getMediaByActionUseCase: GetMediaByActionUseCase,
    private val playMediaUseCase: PlayMediaUseCase,
    private val logBasicMeasurementUseCase: LogBasicMeasurementUseCase
) : ViewModel() {

    /**
     * Requests that need a fragment or an activity; the view model only names the target.
     */
    sealed class Event {
        class OpenPodcast(val uid: String) : Event()
        class OpenUrl(val url: String) : Event()
    }

    private val _page = MutableLiveData<Page>()
    val page: LiveData<Page> = _page
    /**
     * A SingleLiveEvent, so each event reaches an observer once and is not replayed to a rebuilt
     * view.
     */
    val events = SingleLiveEvent<Event>()

    fun load(getPageType: PageFragment.GetPageType, value: Serializable?) {
        // Skips the fetch once a page has been published, for example when the fragment's view is
        // created again.
        if (_page.value != null) return
        viewModelScope.launch {
            try {
                val page = when (getPageType) {
                    // A value of the wrong type throws ClassCastException inside the try and ends
                    // up in throwOrRecord.
                    PageFragment.GetPageType.GET_PAGE_BY_ID -> getPageByIdUseCase.execute(value as Long)
                    PageFragment.GetPageType.GET_PAGE_BY_TYPE -> getListPageUseCase.execute()
                    PageFragment.GetPageType.GET_PAGE_BY_UID -> getPodcastPageUseCase.execute(value as String)
                }
                // viewModelScope runs on the main dispatcher, so setting the value directly is
                // allowed here.
                _page.value = page
                // Logged only after the page is published; a failed fetch logs nothing.
                logBasicMeasurementUseCase.execute(LogBasicMeasurementUseCase.BasicMeasurement.Page(page.title))
            } catch (e: Exception) {
                throwOrRecord(e)
            }
        }
    }

    fun onMediaClicked(media: PageElement.Media) {
        viewModelScope.launch {
            try {
                // playMedia fetches the media by uid, plays it on the player, then logs a media
                // measurement.
                player.playMedia(media.uid, playMediaUseCase, logBasicMeasurementUseCase)
            } catch (e: Exception) {
                throwOrRecord(e)
            }
        }
    }

    fun onPodcastClicked(podcast: PageElement.Podcast) {
        events.value = Event.OpenPodcast(podcast.uid)
    }

    /**
     * A "media" button plays the media named by its action; any other opens the action as a url.
     */
    fun onButtonClicked(button: PageElement.Button) {
        // An exact string match; any other action type, including other casing, is treated as a
        // url.
        if (button.actionType == "media") {
            viewModelScope.launch {
                try {
                    // A null result does nothing; a found media starts a second coroutine through
                    // onMediaClicked.
                    getMediaByActionUseCase.execute(button.action)?.let { onMediaClicked(it) }
                } catch (e: Exception) {
                    throwOrRecord(e)
                }
            }
        } else {
            events.value = Event.OpenUrl(button.action)
        }
    }
}
