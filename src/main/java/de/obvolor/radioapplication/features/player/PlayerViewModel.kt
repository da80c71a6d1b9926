/*
 * Drives the player screen by exposing the player's LiveData streams as they are. Button presses
 * become player calls, each followed by a logInfonline entry, and one-off requests for dialogs,
 * navigation and the advertisement go out through events, so each is handled once. As a lifecycle
 * observer, each onStart may request the review dialog. The sleep timer is a coroutine in
 * viewModelScope, and timerIsActive tells whether one is pending.
 */
package de.obvolor.radioapplication.features.player

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.dmhub.library.player.DmhPlayer
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.repositories.TrackingRepository.InfonlineEvents
import de.obvolor.domain.usecases.media.GetDefaultMediaUseCase
import de.obvolor.domain.usecases.settings.IsInAppReviewDueUseCase
import de.obvolor.domain.usecases.settings.SetInAppReviewAsShownUseCase
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.domain.usecases.tracking.LogInfonlineEventUseCase
import de.obvolor.radioapplication.BuildConfig
import de.obvolor.radioapplication.utils.SingleLiveEvent
import de.obvolor.radioapplication.utils.toPlayableItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayerViewModel(
    private val player: DmhPlayer,
    private val getDefaultMediaUseCase: GetDefaultMediaUseCase,
    private val logInfonlineEventUseCase: LogInfonlineEventUseCase,
    private val logBasicMeasurementUseCase: LogBasicMeasurementUseCase,
    private val isInAppReviewDueUseCase: IsInAppReviewDueUseCase,
    private val setInAppReviewAsShownUseCase: SetInAppReviewAsShownUseCase
) : ViewModel(), DefaultLifecycleObserver, PlayerView.PlayerViewListener {

    sealed class Event {
        object ShowSleepTimerDialog : Event()
        object ShowStopSleepTimerDialog : Event()
        object ShowInAppReviewDialog : Event()
        class ShowAdvertisement(val adUrl: String) : Event()
        object NavigateToHistory : Event()
        object NavigateToMenu : Event()
    }

    val events = SingleLiveEvent<Event>()
    val playbackState = player.playbackState
    val playableItem = player.currentItem
    val totalTime = player.duration
    val playedTime = player.position
    val bufferTime = player.buffered
    val titleAndArtist = player.metadata
    private val _timerIsActive = MutableLiveData(false)
    val timerIsActive: LiveData<Boolean> = _timerIsActive
    private var sleepTimer: Job? = null

    /**
     * Each call returns a new mapped LiveData, which is true while the player has no current item.
     */
    fun isPlayerEmpty(): LiveData<Boolean> = Transformations.map(player.currentItem) { it == null }

    fun playDefaultMedia() {
        viewModelScope.launch {
            try {
                // A null result plays and logs nothing. Playback starts before either log call,
                // and any failure among the three goes to throwOrRecord.
                getDefaultMediaUseCase.execute()?.let { element ->
                    player.play(element.toPlayableItem())
                    logInfonline(InfonlineEvents.PLAY)
                    logBasicMeasurementUseCase.execute(LogBasicMeasurementUseCase.BasicMeasurement.Media(element.uid))
                }
            } catch (e: Exception) {
                throwOrRecord(e)
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // The dialog is requested on every start for which the use case reports a review due.
        // setInAppReviewAsShown is how the screen records that it was shown.
        if (isInAppReviewDueUseCase.execute()) events.value = Event.ShowInAppReviewDialog
    }

    fun setInAppReviewAsShown() = setInAppReviewAsShownUseCase.execute()

    /**
     * Playback stops once the time is up; a new time replaces a running timer.
     */
    fun setSleepTime(millis: Long) {
        // The old job is cancelled first, or it would still stop playback at its own earlier time.
        sleepTimer?.cancel()
        _timerIsActive.value = true
        sleepTimer = viewModelScope.launch {
            // For example, 1_800_000 stops playback after 30 minutes. stopPressed also logs STOP,
            // and the flag is cleared only if the job was not cancelled first.
            delay(millis)
            stopPressed()
            _timerIsActive.value = false
        }
    }

    fun stopSleepTimePressed() {
        // Cancelling a missing or already finished job does nothing, so this also works when no
        // timer runs.
        sleepTimer?.cancel()
        _timerIsActive.value = false
    }

    fun onTimerPressed() {
        // A null value counts as inactive, so the set-timer dialog is shown.
        events.value = if (_timerIsActive.value == true) Event.ShowStopSleepTimerDialog else Event.ShowSleepTimerDialog
    }

    fun onMenuPressed() {
        events.value = Event.NavigateToMenu
    }

    fun onHistoryPressed() {
        events.value = Event.NavigateToHistory
    }

    override fun coverPressed() {
        events.value = Event.ShowAdvertisement(BuildConfig.LANDING_PAGE)
    }

    override fun playPressed() {
        player.play()
        logInfonline(InfonlineEvents.PLAY)
    }

    override fun pausePressed() {
        player.pause()
        logInfonline(InfonlineEvents.PAUSE)
    }

    override fun stopPressed() {
        player.stop()
        logInfonline(InfonlineEvents.STOP)
    }

    override fun timePlusPressed() {
        // An unknown position counts as 0. At 100_000 this seeks to 130_000.
        player.seekTo((playedTime.value ?: 0) + SEEK_STEP)
        logInfonline(InfonlineEvents.SEEK_FORWARD)
    }

    override fun timeMinusPressed() {
        // At 100_000 this seeks to 70_000.
        player.seekTo((playedTime.value ?: 0) - SEEK_STEP)
        logInfonline(InfonlineEvents.SEEK_BACK)
    }

    override fun seekBarProgressChange(percent: Int) {
        // Multiplying before dividing keeps the integer result exact. A duration of 3_600_000 at
        // 25 percent gives 900_000, and an unknown duration gives 0.
        val target = (totalTime.value ?: 0) * percent / 100
        // The log comes before the seek, so the comparison uses the position before the jump. A
        // target equal to the position counts as forward.
        logInfonline(if (target < (playedTime.value ?: 0)) InfonlineEvents.SEEK_BACK else InfonlineEvents.SEEK_FORWARD)
        player.seekTo(target)
    }

    private fun logInfonline(event: InfonlineEvents) {
        try {
            // The title is null when nothing is loaded. A failing log call goes to throwOrRecord
            // instead of escaping the press handler.
            logInfonlineEventUseCase.execute(event, playableItem.value?.title)
        } catch (e: Exception) {
            throwOrRecord(e)
        }
    }

    companion object {
        /**
         * Added to or taken from the position in timePlusPressed and timeMinusPressed, in the
         * position's own unit.
         */
        const val SEEK_STEP = 30_000L
    }
}
