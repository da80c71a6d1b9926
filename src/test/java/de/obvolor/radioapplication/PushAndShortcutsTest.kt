/*
 * Checks how push messages become notifications, which of them are stored in the news center, and
 * what the two launcher shortcuts do, against a local ContentServer. Each message goes through
 * receive, which hands a RemoteMessage to a fresh FirebaseMessagingServiceImpl. The posted
 * notification's content intent is then read back with lastIntent and can be used to launch
 * RadioActivity. The Room database is opened under AppDataBase.DB_NAME, so news center items and
 * stored pages can be read from the test.
 */
package de.obvolor.radioapplication

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.room.Room
import com.google.firebase.messaging.RemoteMessage
import de.obvolor.FakeReview
import de.obvolor.PlayServices
import de.obvolor.ProvidersRunner
import de.obvolor.await
import de.obvolor.click
import de.obvolor.context
import de.obvolor.data.repository.NewsCenterRepositoryImpl
import de.obvolor.data.source.db.AppDataBase
import de.obvolor.data.source.system.NotificationManagerDataSourceImpl
import de.obvolor.domain.repositories.NewsCenterRepository.NotificationCategory
import de.obvolor.findText
import de.obvolor.launchRadio
import de.obvolor.openedUrl
import de.obvolor.prepareDevice
import de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendActivity
import de.obvolor.radioapplication.features.shortcuts.copyfcmtoken.CopyFCMTokenActivity
import de.obvolor.radioapplication.notifications.FirebaseMessagingServiceImpl
import de.obvolor.screen
import de.obvolor.settle
import de.obvolor.stubs.ContentServer
import de.obvolor.tap
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(ProvidersRunner::class)
@Config(shadows = [PlayServices::class, FakeReview::class])
class PushAndShortcutsTest {
    private val server = ContentServer().start()
    private val prefs = context.getSharedPreferences("radio", Context.MODE_PRIVATE)
    private val db = Room.databaseBuilder(context, AppDataBase::class.java, AppDataBase.DB_NAME).build()
    private val newsCenter = NewsCenterRepositoryImpl(db.dataDao(), NotificationManagerDataSourceImpl(context))
    /**
     * A getter, so every read returns the notifications posted up to that moment.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun device() = prepareDevice()

    @After
    fun stop() = server.stop()

    /**
     * Builds a notification message: title and body go under their gcm.n. keys, and every other
     * field becomes a data entry under its own key.
     */
    private fun receive(fields: Map<String, String>) {
        val bundle = Bundle().apply {
            putString("gcm.n.e", "1")
            fields.forEach { (key, value) -> putString(if (key == "title" || key == "body") "gcm.n.$key" else key, value) }
        }
        // Creates a new service instance for each message through its lifecycle, so onCreate has
        // run before delivery.
        Robolectric.buildService(FirebaseMessagingServiceImpl::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
    }

    /**
     * The intent held by the last notification's PendingIntent, which is what a tap would deliver.
     */
    private fun lastIntent(): Intent = shadowOf(notifications.last().contentIntent).savedIntent

    @Test
    fun messagesPostNotificationsOpeningTheirUrlAndMalformedOnesAreRejected() {
        // A new token is stored under FCM_TOKEN.
        Robolectric.buildService(FirebaseMessagingServiceImpl::class.java).create().get().onNewToken("token-1")
        assertEquals("token-1", prefs.getString("FCM_TOKEN", null))
        receive(mapOf("title" to "Hello", "body" to "World", "URL" to "radio.example/a"))
        assertEquals("ACTION_NOTIFICATION", lastIntent().action)
        assertEquals("https://radio.example/a", lastIntent().getStringExtra("url"))
        // A url that does not parse falls back to the station's home page.
        receive(mapOf("body" to "No link", "url" to "not a url"))
        assertEquals("https://www.station.example/", lastIntent().getStringExtra("url"))
        // A message without a body leaves the last intent as it was; the expected url is still the
        // default from the message before.
        receive(mapOf("title" to "No body", "url" to "radio.example/b"))
        assertEquals("https://www.station.example/", lastIntent().getStringExtra("url"))
        assertEquals(1, notifications.size)
        // Launching from a copy of the notification intent with another url opens that url, so the
        // activity reads the url extra of notification intents.
        assertEquals("https://radio.example/c", launchRadio(Intent(lastIntent()).putExtra("url", "https://radio.example/c")).get().openedUrl())
    }

    @Test
    fun followedNewsCategoriesGoToTheNewsCenterAndTheirTapMarksThemVisited() = runBlocking {
        // Only Events is followed.
        newsCenter.enableInterest(NotificationCategory.Events, true)
        // WEATHER is not followed, so this message gets the plain notification action.
        receive(mapOf("title" to "Weekend", "body" to "Rain", "url" to "https://w.example", "category" to "WEATHER"))
        assertEquals("ACTION_NOTIFICATION", lastIntent().action)
        // Lowercase events still matches the followed category, and the intent carries it as
        // Events.
        receive(mapOf("title" to "Fair", "body" to "Sunday", "url" to "https://f.example", "category" to "events"))
        val intent = lastIntent()
        assertEquals("ACTION_NOTIFICATION_NEWS_CENTER", intent.action)
        assertEquals(listOf("Events", "Fair", "Sunday"), listOf("category", "title", "subtitle").map { intent.getStringExtra(it) })
        // Waits until the stored list has an item and requires exactly one.
        val saved = newsCenter.getNewsCenterNotificationItems().await { it.isNotEmpty() }!!.single()
        // The stored date equals the date extra of the intent, in milliseconds.
        assertEquals(listOf("Events", "Fair", intent.getLongExtra("date", 0)), listOf(saved.category, saved.title, saved.date.time))
        assertFalse(saved.hasBeenVisited.await()!!)

        // Opening the app from this intent opens the url and marks the item visited, which the
        // next line waits for.
        assertEquals("https://f.example", launchRadio(intent).get().openedUrl())
        val visited = newsCenter.getNewsCenterNotificationItems().await { it.single().hasBeenVisited.await()!! }!!
        assertEquals(1, visited.size)
    }

    @Test
    fun launcherShortcutsChooseTheBackendAndCopyTheToken() {
        launchRadio()
        // Launching registers exactly these two dynamic shortcuts.
        assertEquals(setOf(ChooseBackendActivity.TAG, CopyFCMTokenActivity.TAG), ShortcutManagerCompat.getDynamicShortcuts(context).map { it.id }.toSet())

        // Selects the second backend and stores a token for the copy shortcut.
        prefs.edit().putInt("CUE_URL_INDEX", 1).putString("FCM_TOKEN", "token-2").commit()
        val chooser = Robolectric.buildActivity(ChooseBackendActivity::class.java).setup().get()
        val list = chooser.findViewById<ListView>(R.id.list_view)
        // Two backends are listed, and the stored index is the checked row.
        assertEquals(2, list.count)
        assertEquals(1, list.checkedItemPosition)
        // With the server down, choosing the localhost backend fails: a toast appears and the
        // chooser stays open.
        server.stop()
        tap(findText(chooser.screen(), "http://localhost:8089/services/api/app/station/")!!)
        chooser.click(R.id.btn_action)
        assertEquals(context.getString(R.string.backend_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(chooser.isFinishing)
        // Against a running server the same choice succeeds: index 0 is stored, the chooser closes
        // and the navigation bar pages are in the database.
        val restarted = ContentServer().start()
        chooser.click(R.id.btn_action)
        restarted.stop()
        assertEquals(0, prefs.getInt("CUE_URL_INDEX", -1))
        assertTrue(chooser.isFinishing)
        assertTrue(runBlocking { db.dataDao().getPagesByPageType("NAVIGATION_BAR") }.isNotEmpty())

        // Starting the copy shortcut puts the stored token on the clipboard.
        Robolectric.buildActivity(CopyFCMTokenActivity::class.java).setup()
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        assertEquals("token-2", clipboard.primaryClip!!.getItemAt(0).text)
        settle(100)
    }
}
