/*
 * Drives the radio app through Robolectric against a local ContentServer and checks three things:
 * what the player screen shows, which audio events the IOL session records, and which measurements
 * reach the server. Each test launches RadioActivity with launchRadio and lets queued work run
 * with settle. It then acts through views and compares the headline and subheadline rows, the time
 * label and the session events. Values written to the "radio" preferences set the launch history
 * that the review and advertisement tests depend on.
 */
package de.obvolor.radioapplication

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.infonline.lib.IOLAudioEvent.IOLAudioEventType
import de.obvolor.FakeReview
import de.obvolor.PlayServices
import de.obvolor.ProvidersRunner
import de.obvolor.context
import de.obvolor.findText
import de.obvolor.launchRadio
import de.obvolor.openedUrl
import de.obvolor.prepareDevice
import de.obvolor.radioapplication.databinding.FragmentAdvertisementBinding
import de.obvolor.radioapplication.databinding.FragmentPlayerBinding
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.features.pages.advertisement.AdvertisementFragment
import de.obvolor.settle
import de.obvolor.shownText
import de.obvolor.stubs.ContentServer
import de.obvolor.click
import de.obvolor.clickText
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(ProvidersRunner::class)
@Config(shadows = [PlayServices::class, FakeReview::class])
class PlayerTest {
    /**
     * Started as the field is initialised, so every test sees a running server; stop() shuts it
     * down after each test.
     */
    private val server = ContentServer().start()
    private val prefs = context.getSharedPreferences("radio", Context.MODE_PRIVATE)
    /**
     * A getter, so each read fetches the session's current event list rather than the list that
     * existed when the test instance was built.
     */
    private val events get() = (context as RadioApplication).iolSession.events

    @Before
    fun device() = prepareDevice()

    @After
    fun stop() = server.stop()

    /**
     * Pairs the headline with the subheadline so that one assertEquals covers both rows.
     */
    private fun RadioActivity.rows() = shownText(R.id.tv_headline) to shownText(R.id.tv_subHeadline)

    /**
     * Goes from the player view up to its parent to find the FragmentPlayerBinding; both !! make
     * the test fail at once if that layout is unbound or has no view model.
     */
    private fun RadioActivity.playerViewModel() =
        DataBindingUtil.findBinding<FragmentPlayerBinding>(findViewById<View>(R.id.player_view).parent as View)!!.viewModel!!

    @Test
    fun radioButtonStopsAndPlaysAndTheStreamTitleFillsTheRows() {
        val activity = launchRadio().get()
        // Gives the stream title time to arrive before the rows are read.
        settle(1500)
        // While playing, the headline carries the stream title and the subheadline carries the
        // station.
        assertEquals("Sunrise - Ann Example" to "Radio Live", activity.rows())
        // The first press stops playback: the station moves up to the headline and a fixed label
        // takes its place.
        activity.click(R.id.btn_action)
        assertEquals("Radio Live" to "On air now", activity.rows())
        activity.click(R.id.btn_action)
        assertEquals("Radio Live", activity.shownText(R.id.tv_subHeadline))
        // After the second press plays again, the progress bar stays hidden for the live stream.
        assertFalse(activity.findViewById<View>(R.id.progress_bar).isShown)
        // Play at launch, Stop on the first press, Play on the second; every event carries the
        // station as its category.
        assertEquals(listOf(IOLAudioEventType.Play, IOLAudioEventType.Stop, IOLAudioEventType.Play), events.map { it.type })
        assertEquals(listOf("Radio Live"), events.map { it.category }.distinct())
        // Only one stream measurement is expected, although the station was played twice.
        assertEquals(listOf("Radio Live" to "stream"), server.measurements.map { it["title"] to it["type"] })
    }

    @Test
    fun podcastEpisodePausesSeeksAndShowsItsProgress() {
        val activity = launchRadio().get()
        activity.click(R.id.btn_menu)
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.tab_2
        settle(1500)
        // Opens the podcast, picks the episode, then goes back to the player.
        activity.clickText("Morning Talk")
        activity.clickText("Episode 3: The mayor")
        activity.onBackPressed()
        settle(1000)
        assertEquals("Episode 3: The mayor" to "The mayor on the new bridge", activity.rows())
        // Only the total length is fixed here; the elapsed part depends on how far playback has
        // run.
        assertTrue(activity.shownText(R.id.current_time)!!.endsWith(" / 01:00:00"))
        // Pauses playback so the elapsed time stops moving while seeking is checked.
        activity.click(R.id.btn_action)
        // Four backward steps from a short elapsed time end at 00:00, which the next line checks.
        repeat(4) { activity.click(R.id.btn_timeminus) }
        assertEquals("00:00 / 01:00:00", activity.shownText(R.id.current_time))
        // One forward step adds 30 seconds: 00:00 becomes 00:30.
        activity.click(R.id.btn_time_plus)
        assertEquals("00:30 / 01:00:00", activity.shownText(R.id.current_time))
        val seekBar = activity.findViewById<SeekBar>(R.id.progress_bar)
        // Calls the listener as a user drag would (fromUser true). Progress 50 on a 01:00:00
        // episode is expected at 30:00, so the bar reads in percent.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 50, true)
        settle(500)
        assertEquals("30:00 / 01:00:00", activity.shownText(R.id.current_time))
        assertEquals(50, seekBar.progress)
        // The last seven events are the pause, the four backward seeks, then two forward ones: the
        // plus button and the bar.
        assertEquals(
            listOf(IOLAudioEventType.Pause) + List(4) { IOLAudioEventType.SeekBack } + List(2) { IOLAudioEventType.SeekForward },
            events.map { it.type }.takeLast(7)
        )
        // An episode is measured as audiofile, with the podcast and episode titles joined by a
        // hyphen.
        assertEquals("Morning Talk-Episode 3: The mayor" to "audiofile", server.measurements.last().let { it["title"] to it["type"] })
    }

    @Test
    fun aStationWithoutHeadlinePlaysButIsNotMeasured() {
        val activity = launchRadio().get()
        activity.click(R.id.btn_menu)
        activity.clickText("Radio Night")
        activity.onBackPressed()
        settle(1000)
        // For this station the rows show its description and its name.
        assertEquals("Calm music" to "Radio Night", activity.rows())
        // Page measurements are dropped; only the station played at launch is measured, never
        // Radio Night.
        assertEquals(listOf("Radio Live"), server.measurements.filter { it["type"] != "page" }.map { it["title"] })
    }

    @Test
    fun sleepTimerStopsPlaybackAndItsStopDialogEndsIt() {
        val activity = launchRadio().get()
        val viewModel = activity.playerViewModel()
        activity.click(R.id.btn_timer)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the second timer entry; the waits below expect it to stop playback after ten
        // minutes.
        dialog.listView.performItemClick(dialog.listView, 1, 1)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle(200)
        assertTrue(viewModel.timerIsActive.value!!)
        // Advances the main looper's clock: after nine minutes the station still plays, and after
        // the tenth it has stopped and the timer is off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9))
        assertEquals("Radio Live", activity.shownText(R.id.tv_subHeadline))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertFalse(viewModel.timerIsActive.value!!)
        assertEquals("Radio Live" to "On air now", activity.rows())

        // Starts playback again, then sets a one-minute timer directly on the view model.
        activity.click(R.id.btn_action)
        viewModel.setSleepTime(60_000)
        // With a timer running, the dialog's positive button ends it, so two minutes later the
        // station still plays.
        activity.click(R.id.btn_timer)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle(200)
        assertFalse(viewModel.timerIsActive.value!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertEquals("Radio Live", activity.shownText(R.id.tv_subHeadline))
    }

    @Test
    fun reviewIsAskedForFiveDaysAfterTheFirstStartOnly() {
        // Four days since installation is below the threshold, so this launch asks for no review.
        prefs.edit().putLong("INSTALLATION_TIME", System.currentTimeMillis() - Duration.ofDays(4).toMillis()).commit()
        launchRadio()
        assertFalse(prefs.getBoolean("IN_APP_REVIEW_HAS_BEEN_SHOWN", false))
        // At five days the next launch asks for a review and records that in the preferences.
        prefs.edit().putLong("INSTALLATION_TIME", System.currentTimeMillis() - Duration.ofDays(5).toMillis()).commit()
        launchRadio()
        assertTrue(prefs.getBoolean("IN_APP_REVIEW_HAS_BEEN_SHOWN", false))
    }

    @Test
    fun advertisementShowsAtTheFifthStartAndItsButtonOpensTheUrl() {
        // With the counter at 3, the next launch shows no advertisement and the one after it does.
        prefs.edit().putInt("RESTART_TIMES_COUNTER_FOR_ADVERTISEMENT", 3).commit()
        assertNull(launchRadio().get().supportFragmentManager.findFragmentByTag(AdvertisementFragment.TAG))
        val activity = launchRadio().get()
        // Reads the advertisement through its data binding so that the bound values can be checked
        // and changed.
        val binding = DataBindingUtil.findBinding<FragmentAdvertisementBinding>(
            activity.supportFragmentManager.findFragmentByTag(AdvertisementFragment.TAG)!!.requireView()
        )!!
        assertEquals("Summer festival", binding.tvTitle.text.toString())
        assertEquals("Tickets on sale now", binding.tvSubheader.text.toString())
        assertEquals("http://localhost:8089/images/ad-square.png", binding.viewModel!!.imageUrl.value)
        activity.clickText("Get tickets")
        assertEquals("https://www.radio-station.example/festival", activity.openedUrl())
        (binding.viewModel!!.url as MutableLiveData).value = null
        binding.executePendingBindings()
        assertNull(findText(activity.window.decorView, "Get tickets"))

        // With the counter at 10, no advertisement shows.
        prefs.edit().putInt("RESTART_TIMES_COUNTER_FOR_ADVERTISEMENT", 10).commit()
        assertNull(launchRadio().get().supportFragmentManager.findFragmentByTag(AdvertisementFragment.TAG))
    }
}
