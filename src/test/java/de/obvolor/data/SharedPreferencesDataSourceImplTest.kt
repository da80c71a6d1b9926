/*
 * Checks the shared-preferences data source against real preferences from the test context, moving
 * stored timestamps into the past instead of waiting. The first isInAppReviewDue call records an
 * installation time. The review is due once five days have passed, and never again after
 * setInAppReviewAsShown. The advertisement answer needs five restarts, the not-shown flag and a
 * one-day gap, and each positive answer uses those conditions up. The backend url defaults to the
 * last configured url and is switched by index.
 */
package de.obvolor.data

import android.content.Context
import de.obvolor.context
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSourceImpl
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSourceImpl.Companion.ADVERTISEMENT_TIME
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSourceImpl.Companion.INSTALLATION_TIME
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import de.obvolor.ProvidersRunner

@RunWith(ProvidersRunner::class)
class SharedPreferencesDataSourceImplTest {
    private val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val source = SharedPreferencesDataSourceImpl(prefs)

    /**
     * Epoch milliseconds a number of days back, e.g. daysAgo(5) is now minus 432,000,000 ms.
     */
    private fun daysAgo(days: Int) = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong())

    @Test
    fun reviewIsDueFiveDaysAfterFirstCheckAndNeverAfterShown() {
        assertFalse(source.isInAppReviewDue())
        // The first check stored the installation time as a side effect.
        assertTrue(prefs.getLong(INSTALLATION_TIME, 0) > 0)
        // Four days is one short of the threshold; five is enough.
        prefs.edit().putLong(INSTALLATION_TIME, daysAgo(4)).commit()
        assertFalse(source.isInAppReviewDue())
        prefs.edit().putLong(INSTALLATION_TIME, daysAgo(5)).commit()
        assertTrue(source.isInAppReviewDue())
        source.setInAppReviewAsShown()
        assertFalse(source.isInAppReviewDue())
    }

    @Test
    fun advertisementNeedsNotShownFiveRestartsAndOneDay() {
        repeat(5) { source.incrementRestartCounterForAdvertisement() }
        // Five restarts alone give false while the not-shown flag is unset.
        assertFalse(source.shouldAdvertisementBeShown())
        source.setAdvertisementAsShown(false)
        assertTrue(source.shouldAdvertisementBeShown())
        // After a positive answer, five more restarts are not enough without a one-day gap.
        repeat(5) { source.incrementRestartCounterForAdvertisement() }
        assertFalse(source.shouldAdvertisementBeShown())
        prefs.edit().putLong(ADVERTISEMENT_TIME, daysAgo(1)).commit()
        assertTrue(source.shouldAdvertisementBeShown())
        // Asking again at once gives false, because the positive answer reset the conditions.
        assertFalse(source.shouldAdvertisementBeShown())
    }

    @Test
    fun backendDefaultsToTheStationAndSwitchesByIndex() {
        // With no index stored, the backend is the last entry of the configured urls.
        assertEquals(BuildConfig.CUE_CONTENT_URLS.last(), source.getBackendUrl())
        source.switchBackendUrlByIndex(0)
        assertEquals(0, source.getBackendUrlIndex())
        assertEquals("http://localhost:8089/services/api/app/station/", source.getBackendUrl())
    }
}
