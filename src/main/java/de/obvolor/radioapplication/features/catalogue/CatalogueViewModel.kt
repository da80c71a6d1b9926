/*
 * Loads the catalogue of tabs and an optional top-bar page on a background coroutine, then
 * publishes them as LiveData along with the current title. Tab presses and toolbar presses update
 * the title, emit single-use navigation events and log the opened page title. Tab lookups assume
 * the tab list has already been posted. Until then, any title lookup throws. The view model also
 * holds a news-center id that starts at -1 and can be set from outside.
 */
package de.obvolor.radioapplication.features.catalogue

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.model.TabElement
import de.obvolor.domain.model.TabElement.Companion.PageType
import de.obvolor.domain.usecases.menu.GetCatalogueUseCase
import de.obvolor.domain.usecases.menu.GetIsNewsCenterIndicatorActiveUseCase
import de.obvolor.domain.usecases.tracking.LogEventUseCase
import de.obvolor.radioapplication.utils.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CatalogueViewModel(
    private val getCatalogueUseCase: GetCatalogueUseCase,
    private val logEventUseCase: LogEventUseCase,
    getIsNewsCenterIndicatorActiveUseCase: GetIsNewsCenterIndicatorActiveUseCase
) : ViewModel() {
    companion object {
        val TAG: String = CatalogueViewModel::class.java.name
    }

    sealed class Event {
        class NavigateTo(val type: PageType) : Event()
        class NavigateToTab(val type: PageType, val id: Long) : Event()
        class Error(val e: Exception) : Event()
    }

    private val _tabs = MutableLiveData<List<TabElement>>()
    private val _topBar = MutableLiveData<TabElement>()
    private val _title = MutableLiveData<String>()
    /**
     * -1 is the value before `setNewsCenterId` is called.
     */
    private val _newsCenterId = MutableLiveData<Int>(-1)

    /**
     * Starts at 0, which matches the first tab that the initial load navigates to.
     */
    var selectedTab = 0
        private set
    var newsCenterIndicatorIsVisible: LiveData<Boolean> =
        getIsNewsCenterIndicatorActiveUseCase.execute()

    val events: SingleLiveEvent<Event> = SingleLiveEvent()

    init {
        // All updates inside this coroutine use `postValue`, because it runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // Because this is `mapCatching`, exceptions thrown while publishing, such as indexing
            // an empty tab list, also end up in `onFailure`.
            runCatching {
                getCatalogueUseCase.execute()
            }.mapCatching { catalogue ->
                _tabs.postValue(catalogue.tabs)

                // The top bar is posted only when the catalogue has one, so `_topBar` may stay
                // unset.
                catalogue.topBarPage?.let {
                    _topBar.postValue(it)
                }

                // The first tab supplies the initial title and navigation target. An empty tab
                // list throws here and is reported as an Error event.
                _title.postValue(catalogue.tabs[0].title)
                events.postValue(
                    Event.NavigateToTab(
                        catalogue.tabs[0].type,
                        catalogue.tabs[0].id
                    )
                )
            }.onFailure { e ->
                throwOrRecord(e)
                // A failure in loading or in publishing is reported as one Error event.
                events.postValue(Event.Error(e as Exception))
            }
        }
    }

    fun getNewsCenterId(): MutableLiveData<Int> = _newsCenterId
    fun getPages(): LiveData<List<TabElement>> = _tabs

    fun getTitle(): LiveData<String> = _title

    fun getTopBar(): LiveData<TabElement> = _topBar

    fun setTitle(currentTitle: String) {
        this._title.value = currentTitle
    }

    fun setTitle(order: Int) {
        this._title.value = getTabTitle(order)
    }

    fun onToolBarIconPressed() {
        // Does nothing until a top-bar page with a non-null type has been posted.
        if (_topBar.value?.type != null) {
            logPage(_topBar.value!!.title)
            events.value = Event.NavigateTo(_topBar.value!!.type!!)
        }
    }

    fun tabPressed(order: Int) {
        // Pressing the tab that is already selected does nothing, so no duplicate event or log
        // entry is produced.
        if (selectedTab != order) {
            // This throws if the tabs are not loaded yet or the order is out of range, and it does
            // so before `selectedTab` changes.
            val title = getTabTitle(order)
            this._title.value = title

            _tabs.value?.get(order)?.let {
                events.value = Event.NavigateToTab(it.type, it.id)
            }

            selectedTab = order
            logPage(title)
        }
    }

    private fun logPage(title: String) {
        try {
            // The logged title is cut to at most 34 characters.
            val bundle = Bundle().apply {
                // For example, a 50-character title is logged as its first 34 characters, and a
                // 10-character title is logged whole.
                putString("title", title.substring(0, Math.min(title.length, 34)))
            }
            logEventUseCase.execute("openMenuPage", bundle)
        } catch (e: Throwable) {
            throwOrRecord(e)
        }
    }

    private fun getTabTitle(order: Int) =
        _tabs.value?.get(order)?.title ?: throw Exception("Tab doesn't have a title")

    fun setNewsCenterId(newsId: Int) {
        // Uses `value`, so it must be called on the main thread, as `LiveData.setValue` requires.
        _newsCenterId.value = newsId
    }
}
