package de.obvolor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import de.obvolor.data.source.db.AppDataBase
import de.obvolor.radioapplication.features.RadioActivity
import java.lang.reflect.Method
import java.time.Duration
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

val context: Context get() = RuntimeEnvironment.getApplication()

fun memoryDb(): AppDataBase = Room.inMemoryDatabaseBuilder(context, AppDataBase::class.java).allowMainThreadQueries().build()

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Observes until a value passes [until] (or 3 s pass) and returns the last value.
 */
fun <T> LiveData<T>.await(until: (T) -> Boolean = { true }): T? {
    var value: T? = null
    var seen = false
    val observer = Observer<T> { value = it; seen = true }
    observeForever(observer)
    val end = System.currentTimeMillis() + 3000
    @Suppress("UNCHECKED_CAST")
    while (!(seen && until(value as T)) && System.currentTimeMillis() < end) { idleMain(); Thread.sleep(5) }
    removeObserver(observer)
    return value
}

/**
 * The host's part that Robolectric leaves out: starts the manifest's content providers (Firebase's
 * init provider among them) before the application, as Android does.
 */
class ProvidersRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/**
 * The device's Google Play services, as the host reports them (SUCCESS unless a test says else).
 */
@Implements(GoogleApiAvailability::class)
class PlayServices {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = result

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = result

    companion object {
        var result = ConnectionResult.SUCCESS
    }
}

/**
 * The host's part before the app starts: a media player that plays any source, and the backend
 * setting at the localhost stand-in.
 */
fun prepareDevice() {
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 100) }
    context.getSharedPreferences("radio", Context.MODE_PRIVATE).edit().putInt("CUE_URL_INDEX", 0).commit()
}

/**
 * Lets the main looper and the app's background work run for [millis].
 */
fun settle(millis: Long) {
    val end = System.currentTimeMillis() + millis
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
}

/**
 * The served review library's own fake in place of the Play Store's review service.
 */
@Implements(ReviewManagerFactory::class)
class FakeReview {
    companion object {
        @JvmStatic
        @Implementation
        fun create(context: Context): ReviewManager = FakeReviewManager(context)
    }
}

/**
 * Starts the app as the launcher does; on the consent layer the user accepts all.
 */
fun launchRadio(intent: Intent = Intent(context, RadioActivity::class.java)): ActivityController<RadioActivity> =
    Robolectric.buildActivity(RadioActivity::class.java, intent).setup().also { controller ->
        settle(2000)
        controller.get().acceptConsent()
    }

fun Activity.acceptConsent() = findText(screen(), "Accept all")?.let { tap(it); settle(1500) }

fun Activity.shownText(id: Int) = findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()

fun Activity.openedUrl() = shadowOf(this).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.data?.toString()

/**
 * Taps the view, or its nearest clickable parent, as a finger would.
 */
fun tap(view: View) {
    var target: View? = view
    while (target != null && !target.isClickable) {
        (target.parent as? AdapterView<*>)?.let { list -> list.performItemClick(target, list.getPositionForView(target), 0); return }
        target = target.parent as? View
    }
    (target ?: view).performClick()
}

fun find(view: View, test: (View) -> Boolean): View? {
    if (view.isShown && test(view)) return view
    return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), test) } }
}

fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { settle(1500) }

fun Activity.clickText(text: String) = tap(findText(screen(), text)!!).also { settle(1500) }

/**
 * What the user sees: a showing dialog, else the activity's window.
 */
fun Activity.screen(): View = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: window.decorView

fun findText(view: View, text: String) = find(view) { it is TextView && it.text.toString() == text }

/**
 * The texts on screen, in layout order.
 */
fun texts(view: View): List<String> = when {
    !view.isShown -> listOf()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> listOf()
}
