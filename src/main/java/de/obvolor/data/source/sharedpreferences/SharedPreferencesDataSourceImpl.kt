/*
 * Implements the settings source on top of one SharedPreferences instance, with one key per
 * setting as listed in the companion object. Every write goes through edit().apply(), which
 * updates memory at once and writes to disk asynchronously. Backend URLs come from a fixed
 * build-time array, and only the chosen index is stored. The review and advertisement checks
 * combine stored values with the current clock. shouldAdvertisementBeShown also writes state when
 * it answers true, so each call counts as a decision.
 */
package de.obvolor.data.source.sharedpreferences

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import de.obvolor.data.BuildConfig
import de.obvolor.data.utils.booleanLiveData
import java.util.Date
import java.util.concurrent.TimeUnit

class SharedPreferencesDataSourceImpl(
    private val sharedPreferences: SharedPreferences
) : SharedPreferencesDataSource {

    companion object {
        const val FCM_TOKEN = "FCM_TOKEN"
        const val AGOF_PERMISSION_STATE = "AGOF_PERMISSION_STATE"
        const val FIREBASE_PERMISSION_STATE = "FIREBASE_PERMISSION_STATE"
        const val CUE_URL_INDEX = "CUE_URL_INDEX"
        const val INSTALLATION_TIME = "INSTALLATION_TIME"
        const val IN_APP_REVIEW_HAS_BEEN_SHOWN = "IN_APP_REVIEW_HAS_BEEN_SHOWN"
        const val ONBOARDING_HAS_BEEN_SHOWN = "ONBOARDING"
        const val ADVERTISEMENT_TIME = "ADVERTISEMENT_TIME"
        const val ADVERTISEMENT_HAS_BEEN_SHOWN = "ADVERTISEMENT_HAS_BEEN_SHOWN"
        const val RESTART_COUNTER_FOR_ADVERTISEMENT =
            "RESTART_TIMES_COUNTER_FOR_ADVERTISEMENT"
        /**
         * Five days in milliseconds is 5 × 86,400,000 = 432,000,000, the minimum age of the stored
         * installation time before a review is due.
         */
        const val DAYS_UNTIL_DIALOG_IS_SHOWN: Int = 5
        /**
         * Compared with >=, so the fifth recorded restart is enough.
         */
        const val RESTART_COUNT_UNTIL_ADVERTISEMENT_IS_SHOWN: Int = 5
        /**
         * Minimum gap of 86,400,000 ms between two advertisements, measured from the time stored
         * when one was last granted.
         */
        const val DAYS_UNTIL_ADVERTISEMENT_IS_SHOWN: Int = 1
    }

    override fun getFCMToken(): String {
        return sharedPreferences.getString(FCM_TOKEN, "FCM Token not yet set").toString()
    }

    override fun setFCMToken(token: String) {
        sharedPreferences
            .edit()
            .putString(FCM_TOKEN, token)
            .apply()
    }

    /**
     * Observable counterpart of isAGOFEnabled, built by the booleanLiveData helper on the same key
     * and default.
     */
    override fun isAGOFEnabledLive(): LiveData<Boolean> = sharedPreferences.booleanLiveData(
        AGOF_PERMISSION_STATE, false
    )

    override fun isFirebaseEnabledLive(): LiveData<Boolean> = sharedPreferences.booleanLiveData(
        FIREBASE_PERMISSION_STATE, false
    )

    override fun isAGOFEnabled(): Boolean = sharedPreferences.getBoolean(
        AGOF_PERMISSION_STATE, false
    )

    override fun isFirebaseEnabled(): Boolean = sharedPreferences.getBoolean(
        FIREBASE_PERMISSION_STATE, false
    )

    override fun getAllBackendsUrls(): List<String> = BuildConfig.CUE_CONTENT_URLS.toList()

    /**
     * Without a stored index the last URL is used; with three URLs the default index is 2.
     */
    override fun getBackendUrl(): String =
        BuildConfig.CUE_CONTENT_URLS[sharedPreferences.getInt(
            CUE_URL_INDEX, BuildConfig.CUE_CONTENT_URLS.size - 1
        )]

    /**
     * Stores the position unchecked; getBackendUrl later indexes the array with it directly.
     */
    override fun switchBackendUrlByIndex(position: Int) {
        sharedPreferences.edit()
            .putInt(CUE_URL_INDEX, position)
            .apply()
    }

    override fun getBackendUrlIndex() =
        sharedPreferences.getInt(CUE_URL_INDEX, BuildConfig.CUE_CONTENT_URLS.size - 1)

    override fun setAGOFPermissionState(enabled: Boolean) {
        sharedPreferences.edit()
            .putBoolean(AGOF_PERMISSION_STATE, enabled)
            .apply()
    }

    override fun setFirebasePermissionState(enabled: Boolean) {
        sharedPreferences.edit()
            .putBoolean(FIREBASE_PERMISSION_STATE, enabled)
            .apply()
    }

    /**
     * Returns false once the review has been marked shown. Otherwise the first call only records
     * the current time as installation time and returns false. Later calls return true once
     * 432,000,000 ms have passed, e.g. false after four days and true after five.
     */
    override fun isInAppReviewDue(): Boolean {
        return if (hasInAppReviewBeenShown()) {
            false
        } else {
            val isTooEarlyForReview =
                getInstallationTime()?.let { installationTime ->
                    val timeSinceInstallation = Date().time - installationTime
                    timeSinceInstallation < DAYS_UNTIL_DIALOG_IS_SHOWN * TimeUnit.DAYS.toMillis(
                        1
                    )
                }
            // No installation time stored yet: remember it now and wait until the next check
            if (isTooEarlyForReview == null) {
                setInstallationTime(Date().time)
                false
            } else {
                !isTooEarlyForReview
            }
        }
    }

    override fun setInAppReviewAsShown() {
        sharedPreferences.edit().putBoolean(IN_APP_REVIEW_HAS_BEEN_SHOWN, true).apply()
    }

    override fun hasOnboardingBeenShown(): Boolean {
        return sharedPreferences.getBoolean(ONBOARDING_HAS_BEEN_SHOWN, false)
    }

    override fun setOnboardingAsShown() {
        sharedPreferences.edit().putBoolean(ONBOARDING_HAS_BEEN_SHOWN, true).apply()
    }

    override fun setAdvertisementAsShown(hasBeenShown: Boolean) {
        sharedPreferences
            .edit()
            .putBoolean(ADVERTISEMENT_HAS_BEEN_SHOWN, hasBeenShown)
            .apply()
    }

    /**
     * Reads the stored count and then writes it back incremented, so two calls in a row raise it
     * by two, starting from 0 if nothing was stored.
     */
    override fun incrementRestartCounterForAdvertisement() {
        sharedPreferences
            .edit()
            .putInt(RESTART_COUNTER_FOR_ADVERTISEMENT, getRestartCounterForAdvertisement() + 1)
            .apply()
    }

    /**
     * All three conditions must hold. On true the current time is stored and the restart counter
     * is reset, so the next true needs five more restarts and one more day. The shown flag itself
     * is not changed here.
     */
    override fun shouldAdvertisementBeShown(): Boolean {
        return if (
            !getHasAdvertisementBeenShown() &&
            isRestartCounterHighEnough() &&
            isAdvertisementTimeIntervalBigEnough()
        ) {
            setAdvertisementTime(Date().time)
            resetRestartCounterForAdvertisement()
            true
        } else {
            false
        }
    }

    override fun resetRestartCounterForAdvertisement() {
        sharedPreferences
            .edit()
            .putInt(RESTART_COUNTER_FOR_ADVERTISEMENT, 0)
            .apply()
    }

    private fun getRestartCounterForAdvertisement(): Int {
        return sharedPreferences.getInt(RESTART_COUNTER_FOR_ADVERTISEMENT, 0)
    }

    /**
     * Defaults to true, so no advertisement is granted until setAdvertisementAsShown(false) has
     * been stored.
     */
    private fun getHasAdvertisementBeenShown(): Boolean {
        return sharedPreferences.getBoolean(ADVERTISEMENT_HAS_BEEN_SHOWN, true)
    }

    private fun isRestartCounterHighEnough(): Boolean =
        getRestartCounterForAdvertisement() >= RESTART_COUNT_UNTIL_ADVERTISEMENT_IS_SHOWN

    private fun isAdvertisementTimeIntervalBigEnough(): Boolean {
        // Zero means no advertisement time has been stored, which lets the interval check pass
        // immediately.
        val advertisementTimeExists = getAdvertisementTime() != 0L
        return !advertisementTimeExists ||
                Date().time - getAdvertisementTime() >= DAYS_UNTIL_ADVERTISEMENT_IS_SHOWN * TimeUnit.DAYS.toMillis(
            1
        )
    }

    /**
     * Zero is treated as unset and mapped to null, which isInAppReviewDue uses to detect its first
     * call.
     */
    private fun getInstallationTime(): Long? {
        val defValue = 0L
        return sharedPreferences.getLong(INSTALLATION_TIME, defValue).let {
            if (it == defValue) null else it
        }
    }

    private fun setInstallationTime(date: Long) {
        sharedPreferences.edit().putLong(INSTALLATION_TIME, date).apply()
    }

    private fun hasInAppReviewBeenShown(): Boolean {
        return sharedPreferences.getBoolean(IN_APP_REVIEW_HAS_BEEN_SHOWN, false)
    }

    private fun getAdvertisementTime(): Long {
        return sharedPreferences.getLong(ADVERTISEMENT_TIME, 0L)
    }

    private fun setAdvertisementTime(date: Long) {
        sharedPreferences.edit().putLong(ADVERTISEMENT_TIME, date).apply()
    }

}
