package de.obvolor.domain.repositories

interface SettingsRepository {

    fun setFCMToken(token: String)
}
