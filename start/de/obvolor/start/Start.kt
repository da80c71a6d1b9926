package de.obvolor.start

import android.app.Activity
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.common.ConnectionResult
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obvolor.FakeReview
import de.obvolor.PlayServices
import de.obvolor.ProvidersRunner
import de.obvolor.prepareDevice
import de.obvolor.screen
import de.obvolor.settle
import de.obvolor.find
import de.obvolor.tap
import de.obvolor.texts
import com.google.firebase.messaging.RemoteMessage
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendActivity
import de.obvolor.radioapplication.features.shortcuts.copyfcmtoken.CopyFCMTokenActivity
import de.obvolor.radioapplication.notifications.FirebaseMessagingServiceImpl
import de.obvolor.stubs.ContentServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The host's part of a start: the content stand-in on localhost, a device with Play services and
 * a media player, the backend setting at localhost; then RadioActivity as the launcher starts it,
 * and the user's steps from -Dsteps (comma separated):
 *   click:TEXT  tap the view showing TEXT    id:NAME   tap the view with that id
 *   tab:N       press bottom tab N (0-based)  back      press back     up   the toolbar's arrow/close
 *   wait:MS     let MS milliseconds pass on the device clock    server:stop / server:start
 *   notification  tap the last posted notification
 *   push:title=..;body=..;url=..;category=..  the messaging service gets this push message
 * -DpreviousStarts=N and -DinstalledDaysAgo=D give the device that history (advertisement, review).
 * -Dtoken=T hands the messaging service a new token first; -Dactivity=choose-backend or copy-token starts that shortcut instead of the launcher activity.
 * After each step it prints the texts on screen; the last screen is saved as target/start.png.
 */
@RunWith(ProvidersRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = [PlayServices::class, FakeReview::class])
class Start {

    private var server = ContentServer()

    @Test
    fun start() {
        if (System.getProperty("playServices") == "missing") PlayServices.result = ConnectionResult.SERVICE_INVALID
        if (System.getProperty("server") != "down") server.start()
        prepareDevice()
        RuntimeEnvironment.getApplication().getSharedPreferences("radio", Context.MODE_PRIVATE).edit().apply {
            System.getProperty("previousStarts")?.let { putInt("RESTART_TIMES_COUNTER_FOR_ADVERTISEMENT", it.toInt()) }
            System.getProperty("installedDaysAgo")?.let { putLong("INSTALLATION_TIME", System.currentTimeMillis() - it.toLong() * 86_400_000) }
        }.commit()
        val service = Robolectric.buildService(FirebaseMessagingServiceImpl::class.java).create().get()
        System.getProperty("token")?.let { service.onNewToken(it) }
        val shortcut = mapOf("choose-backend" to ChooseBackendActivity::class.java, "copy-token" to CopyFCMTokenActivity::class.java)
        var activity: Activity = Robolectric.buildActivity(shortcut[System.getProperty("activity")] ?: RadioActivity::class.java).setup().get()
        settle(3000)
        show(activity, "start")
        System.getProperty("steps").orEmpty().split(",").filter { it.isNotBlank() }.forEach { step ->
            val (verb, arg) = (step.split(":", limit = 2) + "").let { it[0] to it[1] }
            val root = activity.screen()
            when (verb) {
                "click" -> find(root) { it is TextView && it.text.toString() == arg }?.let(::tap)
                "id" -> find(root) { it.id != View.NO_ID && it.resources.getResourceEntryName(it.id) == arg }?.let(::tap)
                "tab" -> activity.findViewById<BottomNavigationView>(de.obvolor.radioapplication.R.id.bottomNavigationView)?.let {
                    it.selectedItemId = it.menu.getItem(arg.toInt()).itemId
                }
                "back" -> activity.onBackPressed()
                "up" -> find(root) { it is ImageButton && it.parent is Toolbar }?.let(::tap)
                "server" -> if (arg == "stop") server.stop() else server = ContentServer().start()
                "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(arg.toLong()))
                "push" -> push(service, arg)
                "notification" -> shadowOf(notifications().last().contentIntent).savedIntent.let {
                    activity = Robolectric.buildActivity(RadioActivity::class.java, it).setup().get()
                }
            }
            settle(1500)
            show(activity, step)
        }
        save(activity.screen())
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.let { println("== clipboard: ${it.getItemAt(0).text}") }
        server.stop()
    }

    private fun notifications() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Delivers a push message "title=..;body=..;url=..;category=.." as Firebase hands it to the service.
     */
    private fun push(service: FirebaseMessagingServiceImpl, message: String) {
        val fields = message.split(";").associate { it.substringBefore("=") to it.substringAfter("=") }
        val bundle = Bundle().apply {
            putString("gcm.n.e", "1")
            fields["title"]?.let { putString("gcm.n.title", it) }
            fields["body"]?.let { putString("gcm.n.body", it) }
            fields.filterKeys { it != "title" && it != "body" }.forEach { (key, value) -> putString(key, value) }
        }
        service.onMessageReceived(RemoteMessage(bundle))
        notifications().forEach { println("== posted: ${it.extras.getString("android.title")} | ${it.extras.getString("android.text")} | ${shadowOf(it.contentIntent).savedIntent.extras}") }
    }

    private fun show(activity: Activity, step: String) {
        println("== $step: " + texts(activity.screen()).joinToString(" | ") + if (activity.isFinishing) " (closed)" else "")
        ShadowToast.getTextOfLatestToast()?.let { println("== toast: $it") }
        ShadowToast.reset()
        shadowOf(activity).nextStartedActivity?.let { println("== opened: ${it.action} ${it.data ?: it.component?.shortClassName}") }
    }

    private fun save(view: View) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen saved to target/start.png")
    }
}
