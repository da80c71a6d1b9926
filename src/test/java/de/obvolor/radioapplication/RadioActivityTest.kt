/*
 * Covers how RadioActivity starts: loading content from the ContentServer, recovering when the
 * backend is down, and reacting to the Play services check. It also covers opening urls from
 * notification intents, both at launch and while the activity already runs. Each test starts the
 * server only when it needs one, so a test that leaves it stopped sees the backend down.
 */
package de.obvolor.radioapplication

import android.content.Intent
import android.view.View
import androidx.room.Room
import com.google.android.gms.common.ConnectionResult
import de.obvolor.PlayServices
import de.obvolor.acceptConsent
import de.obvolor.ProvidersRunner
import de.obvolor.await
import de.obvolor.context
import de.obvolor.launchRadio
import de.obvolor.openedUrl
import de.obvolor.shownText
import de.obvolor.data.repository.NewsCenterRepositoryImpl
import de.obvolor.data.source.db.AppDataBase
import de.obvolor.data.source.system.NotificationManagerDataSourceImpl
import de.obvolor.domain.repositories.NewsCenterRepository.NotificationCategory
import de.obvolor.prepareDevice
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.features.player.PlayerFragment
import de.obvolor.settle
import de.obvolor.stubs.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(ProvidersRunner::class)
@Config(shadows = [PlayServices::class])
class RadioActivityTest {
    /**
     * Not started here; tests call start() themselves, and stop() runs after each test either way.
     */
    private var server = ContentServer()

    @Before
    fun device() {
        // PlayServices.result is shared across tests, so it is reset to SUCCESS before each one.
        PlayServices.result = ConnectionResult.SUCCESS
        prepareDevice()
    }

    @After
    fun stop() = server.stop()

    /**
     * Defaults to the launcher intent for RadioActivity.
     */
    private fun launch(intent: Intent = Intent(context, RadioActivity::class.java)): RadioActivity = launchRadio(intent).get()

    @Test
    fun startLoadsTheContentAndThePlayerShowsTheDefaultStream() {
        server.start()
        val activity = launch()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(PlayerFragment.TAG))
        assertEquals("Radio Live", activity.shownText(R.id.tv_subHeadline))
    }

    @Test
    fun backendDownShowsRetryAndRetryReachesThePlayer() {
        // No server is running yet, so loading fails and the retry button shows.
        val activity = launch()
        val retry = activity.findViewById<View>(R.id.btn_retry)
        assertTrue(retry.isShown)
        server.start()
        retry.performClick()
        // Gives the retried load time to finish, then accepts the consent dialog before the player
        // is checked.
        settle(2000)
        activity.acceptConsent()
        assertEquals("Radio Live", activity.shownText(R.id.tv_subHeadline))
    }

    @Test
    fun playServicesThatNeedAResolutionShowTheDialogAndNoneAtAllTheSnackbar() {
        // A required version update leads to the resolution dialog.
        PlayServices.result = ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
        launch()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Clears the recorded dialog so the next null check covers only the second launch.
        ShadowDialog.reset()

        // An internal error shows no dialog; a snackbar warning appears instead, and there is no
        // retry button.
        PlayServices.result = ConnectionResult.INTERNAL_ERROR
        val activity = launch()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(context.getString(R.string.no_google_play_services_warning), activity.shownText(com.google.android.material.R.id.snackbar_text))
        assertNull(activity.findViewById<View>(R.id.btn_retry))
    }

    @Test
    fun notificationTapsOpenTheirUrl() {
        server.start()
        // An ACTION_NOTIFICATION intent opens its url extra as given.
        assertEquals("https://a.example/x", launch(Intent("ACTION_NOTIFICATION").putExtra("url", "https://a.example/x")).openedUrl())
        val fcm = Intent(Intent.ACTION_MAIN).putExtra("google.message_id", "1")
        assertEquals("https://b.example/y", launch(Intent(fcm).putExtra("URL", "b.example/y")).openedUrl())
        assertEquals("https://www.station.example/", launch(Intent(fcm).putExtra("url", "not a url")).openedUrl())
        // A plain launch opens nothing.
        assertNull(launch(Intent(Intent.ACTION_MAIN)).openedUrl())
    }

    @Test
    fun newsCenterTapIsSavedAsVisitedAlsoWhenTheActivityRuns() = runBlocking {
        server.start()
        val db = Room.databaseBuilder(context, AppDataBase::class.java, AppDataBase.DB_NAME).build()
        val newsCenter = NewsCenterRepositoryImpl(db.dataDao(), NotificationManagerDataSourceImpl(context))
        newsCenter.enableInterest(NotificationCategory.Events, true)
        val controller = launchRadio()
        val activity = controller.get()
        // Delivers the news center tap to the running activity through newIntent instead of a
        // fresh launch.
        controller.newIntent(
            Intent("ACTION_NOTIFICATION_NEWS_CENTER").putExtra("category", "Events").putExtra("title", "Fair")
                .putExtra("subtitle", "Sunday").putExtra("url", "https://c.example/fair").putExtra("date", 5000L)
        )
        assertEquals("https://c.example/fair", activity.openedUrl())
        settle(500)
        val saved = newsCenter.getNewsCenterNotificationItems().await { it.isNotEmpty() }!!.single()
        assertEquals("Fair", saved.title)
        // The tap saved the item; the test waits until it is marked visited.
        assertTrue(saved.hasBeenVisited.await { it }!!)
    }
}
