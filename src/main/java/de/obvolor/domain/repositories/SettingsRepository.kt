package de.obvolor.domain.repositories

import androidx.lifecycle.LiveData

interface SettingsRepository {

    fun setFCMToken(token: String)

    fun getFCMToken(): String

    fun getAllBackendsUrls(): List<String>

    fun getBackendUrlIndex(): Int

    fun switchBackendUrlByIndex(position: Int)

    /**
     * True when the in-app review may be asked for now.
     */
    fun isInAppReviewDue(): Boolean

    fun setInAppReviewAsShown()

    fun getSoundQuality(): LiveData<String>

    suspend fun setSoundQuality(soundQuality: String)
}
