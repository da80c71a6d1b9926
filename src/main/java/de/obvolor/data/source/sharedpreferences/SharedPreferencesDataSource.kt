/*
 * Declares the persisted app settings the data layer reads and writes: a token, two permission
 * flags with observable variants, the selected backend URL by index, and stored flags and counters
 * that gate an in-app review, onboarding and an advertisement.
 */
package de.obvolor.data.source.sharedpreferences

import androidx.lifecycle.LiveData

interface SharedPreferencesDataSource {
    fun getFCMToken(): String
    fun setFCMToken(token: String)
    fun isAGOFEnabledLive(): LiveData<Boolean>
    fun isFirebaseEnabledLive(): LiveData<Boolean>
    fun isAGOFEnabled() : Boolean
    fun isFirebaseEnabled(): Boolean
    fun getAllBackendsUrls(): List<String>
    fun getBackendUrl(): String
    fun switchBackendUrlByIndex(position: Int)
    fun getBackendUrlIndex(): Int
    fun setAGOFPermissionState(enabled: Boolean)
    fun setFirebasePermissionState(enabled: Boolean)
    fun isInAppReviewDue(): Boolean
    fun setInAppReviewAsShown()
    fun hasOnboardingBeenShown(): Boolean
    fun setOnboardingAsShown()
    fun setAdvertisementAsShown(hasBeenShown: Boolean)
    fun incrementRestartCounterForAdvertisement()
    fun shouldAdvertisementBeShown(): Boolean
    fun resetRestartCounterForAdvertisement()
}
