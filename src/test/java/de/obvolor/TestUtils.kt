package de.obvolor

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import de.obvolor.data.source.db.AppDataBase
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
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
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(120_000, 100) }
    context.getSharedPreferences("radio", Context.MODE_PRIVATE).edit().putInt("CUE_URL_INDEX", 0).commit()
}

/**
 * Lets the main looper and the app's background work run for [millis].
 */
fun settle(millis: Long) {
    val end = System.currentTimeMillis() + millis
    do {
        idleMain()
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
}
