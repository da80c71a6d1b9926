/*
 * Runs the whole app under Robolectric against the stub content server and walks through the menu
 * opened from the player. It covers the bottom tabs built from the station's navigation pages,
 * content pages, history, settings, and the news center with its interests. Helpers switch tabs by
 * item id, read the visible texts of the navigation host, and reach the player's view model
 * through data binding to see what is playing. Stream measurements recorded by the stub server
 * show which media was played. The news-center repository opens the database under the app's name,
 * so notifications saved through it before launch appear in the app.
 */
package de.obvolor.radioapplication

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.room.Room
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obvolor.FakeReview
import de.obvolor.PlayServices
import de.obvolor.ProvidersRunner
import de.obvolor.await
import de.obvolor.click
import de.obvolor.clickText
import de.obvolor.context
import de.obvolor.data.repository.NewsCenterRepositoryImpl
import de.obvolor.data.source.db.AppDataBase
import de.obvolor.data.source.system.NotificationManagerDataSourceImpl
import de.obvolor.domain.repositories.NewsCenterRepository.NotificationCategory
import de.obvolor.find
import de.obvolor.launchRadio
import de.obvolor.openedUrl
import de.obvolor.prepareDevice
import de.obvolor.radioapplication.databinding.FragmentPlayerBinding
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.features.catalogue.CatalogueFragment
import de.obvolor.settle
import de.obvolor.shownText
import de.obvolor.stubs.ContentServer
import de.obvolor.tap
import de.obvolor.texts
import java.io.File
import java.nio.file.Files
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(ProvidersRunner::class)
@Config(shadows = [PlayServices::class, FakeReview::class])
class MenuTest {
    private val server = ContentServer().start()
    private val db = Room.databaseBuilder(context, AppDataBase::class.java, AppDataBase.DB_NAME).build()
    private val newsCenter = NewsCenterRepositoryImpl(db.dataDao(), NotificationManagerDataSourceImpl(context))

    @Before
    fun device() = prepareDevice()

    @After
    fun stop() = server.stop()

    /**
     * launchRadio starts the app, and the menu button then opens the catalogue fragment on top of
     * the player.
     */
    private fun openMenu() = launchRadio().get().apply { click(R.id.btn_menu) }

    private fun RadioActivity.tabs() = findViewById<BottomNavigationView>(R.id.bottomNavigationView)

    /**
     * Setting selectedItemId runs the same selection handling as a tap, then waits for the page to
     * load.
     */
    private fun RadioActivity.tab(index: Int) {
        tabs().selectedItemId = tabs().menu.getItem(index).itemId
        settle(1500)
    }

    /**
     * Only the navigation host's texts, so the toolbar title is not included.
     */
    private fun RadioActivity.page() = texts(findViewById(R.id.navigation_host_fragment))

    /**
     * The first ImageButton directly inside a Toolbar is its navigation button, used as up or
     * close.
     */
    private fun RadioActivity.up() = tap(find(window.decorView) { it is ImageButton && it.parent is Toolbar }!!).also { settle(1000) }

    /**
     * The player fragment's binding is found on the parent of player_view, and its view model
     * holds the item now on the player.
     */
    private fun RadioActivity.playing() =
        DataBindingUtil.findBinding<FragmentPlayerBinding>(findViewById<View>(R.id.player_view).parent as View)!!.viewModel!!.playableItem.value!!

    @Test
    fun menuShowsTheNavigationPagesAsTabsAndTheToolbarOpensTheTopBarPage() {
        val activity = openMenu()
        val menu = activity.tabs().menu
        // One tab per navigation page, in the station's order, with the first tab selected on
        // opening.
        assertEquals(listOf("Home", "Podcasts", "History", "News center"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertTrue(menu.getItem(0).isChecked)
        assertEquals("Home", activity.shownText(R.id.toolbar_title))
        // Equal constant states show the news tab uses the bundled news icon.
        assertEquals(
            ContextCompat.getDrawable(context, R.drawable.ic_news_bottom_navigation)!!.constantState,
            menu.getItem(3).icon!!.constantState
        )
        activity.tab(1)
        assertEquals("Podcasts", activity.shownText(R.id.toolbar_title))
        assertEquals(listOf("Morning Talk", "Guests from the region"), activity.page())
        activity.click(R.id.menu_setting)
        assertTrue(texts(activity.window.decorView).containsAll(listOf("Settings", "Sound quality", "Visit our website")))
        // Back closes settings; up then closes the whole menu, so the catalogue is gone and the
        // player shows.
        activity.onBackPressed()
        settle(1000)
        activity.up()
        assertNull(activity.supportFragmentManager.findFragmentByTag(CatalogueFragment.TAG))
        assertTrue(activity.findViewById<View>(R.id.player_view).isShown)
    }

    @Test
    fun aStationWithoutNavigationPagesOpensAnEmptyMenu() {
        // The default server is stopped so the server built from the edited copy below takes its
        // place.
        server.stop()
        val root = Files.createTempDirectory("content").toFile().also { File("stubs/content").copyRecursively(it, true) }
        // Replacing NAVIGATION_BAR with NONE in the copied station file leaves the station with no
        // navigation pages.
        File(root, "station.json").apply { writeText(readText().replace("NAVIGATION_BAR", "NONE")) }
        val station = ContentServer(root = root).start()
        try {
            val activity = openMenu()
            assertEquals(0, activity.tabs().menu.size())
            activity.up()
            assertTrue(activity.findViewById<View>(R.id.player_view).isShown)
        } finally {
            station.stop()
            root.deleteRecursively()
        }
    }

    @Test
    fun contentPageMediaPlaysAndIsRecordedAndButtonsActAsTheySay() {
        val activity = openMenu()
        // A heading followed by the first media headlines of the home page.
        assertEquals(listOf("Our stations", "Radio Live", "Radio Classics", "Radio Night", "News at noon"), activity.page().take(5))
        activity.clickText("Radio Classics")
        activity.clickText("News at noon")
        // The Website button opens its url, and Listen live then plays the live stream.
        activity.clickText("Website")
        assertEquals("https://www.radio-station.example/", activity.openedUrl())
        activity.clickText("Listen live")
        activity.tab(2)
        // History lists the played media oldest first: classics, news, then live.
        assertEquals(listOf("Radio Classics", "News at noon", "Radio Live"), activity.page().filter { it.startsWith("Radio") || it.startsWith("News") })
        activity.up()
        // After going up, the last played item, live, is on the player.
        assertEquals("live", activity.playing().uid)
    }

    @Test
    fun historyUsesTheDefaultTitleAndRemovesOnlyItsEntries() {
        val activity = openMenu()
        activity.clickText("Radio Classics")
        activity.onBackPressed()
        settle(1000)
        activity.click(R.id.btn_history)
        // History shows the default title, the played media's headline and its subtitle; the
        // Remove buttons are filtered out.
        assertEquals(listOf("Recently played", "Radio Classics", "Hits of five decades"), texts(activity.window.decorView).filter { it != "Remove" })
        activity.clickText("Hits of five decades")
        // Radio Live is logged before any click, then classics twice: once from the page and once
        // from the history.
        assertEquals(listOf("Radio Live", "Radio Classics", "Radio Classics"), server.measurements.filter { it["type"] == "stream" }.map { it["title"] })
        activity.click(R.id.btn_remove)
        // Removing the only entry leaves just the heading.
        assertEquals(listOf("Recently played"), texts(activity.window.decorView))
        // the removal leaves the media on its page, still playable
        activity.onBackPressed()
        settle(1000)
        activity.click(R.id.btn_menu)
        activity.clickText("Radio Classics")
        // Playing it again from the page adds a fourth classics measurement.
        assertEquals(listOf("Radio Live", "Radio Classics", "Radio Classics", "Radio Classics"), server.measurements.filter { it["type"] == "stream" }.map { it["title"] })
    }

    @Test
    fun soundQualityChoosesTheStreamAndPrivacySwitchesSetTheFlags() {
        val activity = openMenu()
        activity.click(R.id.menu_setting)
        activity.clickText("Sound quality")
        activity.clickText("Low")
        activity.clickText("OK")
        // The chosen quality now shows as the setting's value.
        assertTrue(texts(activity.window.decorView).contains("Low"))
        // Reads the stored flag fresh each time it is called.
        val agof = { context.getSharedPreferences("radio", Context.MODE_PRIVATE).getBoolean("AGOF_PERMISSION_STATE", false) }
        val consented = agof()
        (find(activity.window.decorView) { it is SwitchCompat } as SwitchCompat).performClick()
        settle(500)
        assertEquals(!consented, agof())
        activity.onBackPressed()
        settle(1000)
        activity.clickText("Radio Classics")
        activity.onBackPressed()
        settle(1000)
        // With low quality chosen, the player gets the station's low stream url.
        assertEquals("http://localhost:8089/streams/classics-low.mp3", activity.playing().urlStream)
    }

    @Test
    fun newsCenterListsOpensMarksDeletesAndFollowsInterests() = runBlocking {
        // News is enabled before saving, so both notifications are kept.
        newsCenter.enableInterest(NotificationCategory.News, true)
        newsCenter.saveNotificationToDB(NotificationCategory.News, "Older", "a", "https://n.example/1", false, Date(1000))
        newsCenter.saveNotificationToDB(NotificationCategory.News, "Newer", "b", "https://n.example/2", false, Date(2000))
        val activity = openMenu()
        // The news tab's badge is visible while an unvisited notification exists.
        val badge = { activity.tabs().getBadge(activity.tabs().menu.getItem(3).itemId)?.isVisible == true }
        assertTrue(badge())
        activity.tab(3)
        assertEquals(listOf("Newer", "Older"), activity.page().filter { it == "Newer" || it == "Older" })
        // The second text of the news page is the link to the interests.
        assertEquals("Choose interests", activity.page()[1])
        // Opening a notification opens its url and marks it visited; once both are opened, the
        // badge disappears.
        activity.clickText("Newer")
        assertEquals("https://n.example/2", activity.openedUrl())
        activity.clickText("Older")
        assertFalse(badge())
        // The first remove button belongs to the newest notification, so Newer is deleted.
        activity.findViewById<View>(R.id.btn_remove).performClick()
        settle(1000)
        assertFalse(activity.page().contains("Newer"))

        activity.clickText("Choose interests")
        assertEquals("Interests", activity.shownText(R.id.toolbar_title))
        // One switch per interest, in switch-type order.
        assertEquals(listOf("News", "Livestream", "City lights", "Events", "Weather"), activity.page())
        // Each tap toggles the interest: Weather goes on and News goes off.
        activity.clickText("Weather")
        assertTrue(newsCenter.isInterestEnabled(NotificationCategory.Weather))
        activity.clickText("News")
        assertFalse(newsCenter.isInterestEnabled(NotificationCategory.News))
        activity.up()
        assertEquals("News center", activity.shownText(R.id.toolbar_title))
        // Once interests are chosen, the link reads Edit interests.
        assertEquals("Edit interests", activity.page()[0])
        // after another tab, the close icon closes the menu instead of going back to the interests
        activity.clickText("Edit interests")
        activity.tab(0)
        activity.up()
        assertNull(activity.supportFragmentManager.findFragmentByTag(CatalogueFragment.TAG))
        activity.click(R.id.btn_menu)

        // With system notifications off, the news page shows a prompt to allow them in second
        // place.
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        activity.tab(0)
        activity.tab(3)
        assertEquals("Allow notifications", activity.page()[1])
        // The stored notifications can still be read after the prompt replaces the link.
        assertNotNull(newsCenter.getNewsCenterNotificationItems().await())
    }
}
