package de.obvolor.domain.repositories

import de.obvolor.domain.model.AdvertisementPage

interface AdvertisementRepository {

    suspend fun getAdvertisement(): AdvertisementPage

    /**
     * Reading this changes state: a true answer restarts the counter and the day interval.
     */
    val shouldAdvertisementBeShown: Boolean

    fun incrementRestartCounterForAdvertisement()

    fun setAdvertisementAsShown()
}
