/*
 * Builds the advertisement page from stored data and hands the show and restart bookkeeping to
 * shared preferences. getAdvertisement combines three reads: the backend URL index from
 * preferences, the image format from the stored advertisement element, and the first element of
 * the stored advertisement page.
 */
package de.obvolor.data.repository

import android.content.res.Resources
import de.obvolor.data.source.db.DataDao
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.model.AdvertisementElement
import de.obvolor.domain.model.AdvertisementPage
import de.obvolor.domain.repositories.AdvertisementRepository

class AdvertisementRepositoryImpl(
    private val db: DataDao,
    private val sharedPreferences: SharedPreferencesDataSource
) : AdvertisementRepository {
    override suspend fun getAdvertisement(): AdvertisementPage {
        //get image format from Advertisement Element
        val urlIndex = sharedPreferences.getBackendUrlIndex()
        val format = db.getElementByTypeSuspended("advertisement").imageFormat

        // Only the first element of the page is used; if the page has no elements, a
        // NotFoundException is thrown instead of returning null.
        val advertisement = db.getPageRef("advertisementPage").elements.getOrNull(0)?.toAdvertisement(urlIndex)
            ?: throw Resources.NotFoundException("No Advertisement Page was saved in the database")
        // The format is upper-cased before it is compared with the SQUARED constant name, so
        // "squared" selects squareImage; a null format or any other value selects rectangleImage.
        return AdvertisementPage(
            title = advertisement.title,
            subtitle = advertisement.subtitle,
            image = if (format?.uppercase() == AdvertisementElement.ShapeType.SQUARED.name) advertisement.squareImage else advertisement.rectangleImage,
            buttonText = advertisement.buttonText,
            buttonUrl = advertisement.buttonUrl,
            imageFormat = format
        )
    }

    override val shouldAdvertisementBeShown: Boolean
        get() = sharedPreferences.shouldAdvertisementBeShown()

    override fun incrementRestartCounterForAdvertisement() {
        sharedPreferences.incrementRestartCounterForAdvertisement()
    }

    override fun setAdvertisementAsShown() {
        // Always writes true; nothing in this class sets the flag back to false.
        sharedPreferences.setAdvertisementAsShown(true)
    }

}
