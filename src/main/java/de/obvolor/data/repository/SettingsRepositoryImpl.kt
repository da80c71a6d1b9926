/*
 * Gives the domain one settings interface over two stores. Token, backend choice and review state
 * pass straight to the shared preferences source. Sound quality lives in the database's Settings
 * table and is read as LiveData. Each method forwards a single call unchanged.
 */
package de.obvolor.data.repository

import androidx.lifecycle.LiveData
import de.obvolor.data.source.db.DataDao
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.repositories.SettingsRepository

class SettingsRepositoryImpl(
    private val sharedPreferences: SharedPreferencesDataSource,
    private val db: DataDao
) : SettingsRepository {

    override fun setFCMToken(token: String) = sharedPreferences.setFCMToken(token)

    override fun getFCMToken() = sharedPreferences.getFCMToken()

    override fun getAllBackendsUrls() = sharedPreferences.getAllBackendsUrls()

    override fun getBackendUrlIndex() = sharedPreferences.getBackendUrlIndex()

    override fun switchBackendUrlByIndex(position: Int) = sharedPreferences.switchBackendUrlByIndex(position)

    override fun isInAppReviewDue() = sharedPreferences.isInAppReviewDue()

    override fun setInAppReviewAsShown() = sharedPreferences.setInAppReviewAsShown()

    override fun getSoundQuality(): LiveData<String> = db.getSoundQualityLive()

    /**
     * Changes the quality that getPlayerElement uses to pick a radio stream's URL.
     */
    override suspend fun setSoundQuality(soundQuality: String) = db.setSoundQuality(soundQuality)
}
