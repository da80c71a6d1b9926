package de.obvolor.data.utils

import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.obvolor.data.BuildConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Extensions {

    /**
     * Debug builds throw, so a fault shows at once; release builds record it to Crashlytics.
     */
    fun throwOrRecord(e: Throwable) {
        if (BuildConfig.DEBUG) throw e
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    @JvmName("recordThrowable")
    fun Throwable.throwOrRecord() = throwOrRecord(this)

    @Suppress("DEPRECATION")
    fun Bundle.toMap(): Map<String, Any?> = keySet().associateWith { get(it) }

    fun String.beginWithUpperCase(): String = lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) }

    /**
     * RFC 822 date of an RSS pubDate, e.g. "Mon, 02 Jan 2023 10:00:00 +0100"; null when unreadable.
     */
    fun toRssDate(date: String): Date? =
        runCatching { SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(date) }.getOrNull()
}

/**
 * Follows the stored boolean under key, starting with its current value.
 */
fun SharedPreferences.booleanLiveData(key: String, defValue: Boolean): LiveData<Boolean> =
    object : LiveData<Boolean>() {
        private val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, changed ->
            if (changed == key) value = prefs.getBoolean(key, defValue)
        }

        override fun onActive() {
            value = getBoolean(key, defValue)
            registerOnSharedPreferenceChangeListener(listener)
        }

        override fun onInactive() {
            unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
