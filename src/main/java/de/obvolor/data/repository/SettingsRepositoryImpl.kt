package de.obvolor.data.repository

import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.repositories.SettingsRepository

class SettingsRepositoryImpl(
    private val sharedPreferences: SharedPreferencesDataSource
) : SettingsRepository {

    override fun setFCMToken(token: String) = sharedPreferences.setFCMToken(token)
}
