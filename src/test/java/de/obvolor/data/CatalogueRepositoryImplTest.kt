/*
 * Checks CatalogueRepositoryImpl and AdvertisementRepositoryImpl against a local ContentServer,
 * using an in-memory database and preferences set to backend index 0. Each test instance starts
 * its own server in a field initializer, and stop shuts it down after the test. The tests pin down
 * the fetched tabs and pages, podcast episodes read from a feed, and how the advertisement image
 * follows the stored format.
 */
package de.obvolor.data

import android.content.Context
import de.obvolor.context
import de.obvolor.data.repository.AdvertisementRepositoryImpl
import de.obvolor.data.repository.CatalogueRepositoryImpl
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSourceImpl
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.model.TabElement.Companion.PageType
import de.obvolor.memoryDb
import de.obvolor.stubs.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import de.obvolor.ProvidersRunner

@RunWith(ProvidersRunner::class)
class CatalogueRepositoryImplTest {
    /**
     * The server starts with the test instance, before any test method runs.
     */
    private val server = ContentServer().start()
    private val dao = memoryDb().dataDao()
    /**
     * The backend is chosen before the repository is built, so fetchData reads from the backend at
     * index 0.
     */
    private val prefs = SharedPreferencesDataSourceImpl(context.getSharedPreferences("test", Context.MODE_PRIVATE)).apply { switchBackendUrlByIndex(0) }
    private val repository = CatalogueRepositoryImpl(dao, prefs)

    @After
    fun stop() = server.stop()

    @Test
    fun fetchStoresTheBackendContentAndFetchingAgainKeepsIt() = runBlocking {
        repository.fetchData()
        val first = repository.getCatalogue()
        repository.fetchData()
        val second = repository.getCatalogue()
        // Ids are zeroed before the comparison, so a second fetch may assign new ids but must keep
        // the same content.
        assertEquals(first.tabs.map { it.copy(id = 0) }, second.tabs.map { it.copy(id = 0) })
        assertEquals(first.topBarPage!!.copy(id = 0), second.topBarPage!!.copy(id = 0))
        assertEquals(listOf("Home", "Podcasts", "History", "News center"), first.tabs.map { it.title })
        assertEquals(listOf(PageType.LIST, PageType.LIST, PageType.HISTORY, PageType.NEWSCENTER), first.tabs.map { it.type })
        assertEquals("http://localhost:8089/icons/home.png", first.tabs[0].iconUrl)
        assertEquals(PageType.SETTINGS, first.topBarPage!!.type)

        // The ids from the second fetch are used because those are the rows now stored.
        val home = repository.getPageById(second.tabs[0].id)
        val slider = home.elements[0] as PageElement.Slider
        assertEquals(PageElement.ShapeType.SQUARE, slider.shape)
        assertEquals(listOf("Radio Live", "Radio Classics", "Radio Night"), slider.items.map { it.title })
        // The elements keep the backend's order, which makes index 2 the "welcome" text element.
        assertEquals(listOf("stations", "news-1", "welcome"), home.elements.map { it.uid })
        val text = home.elements[2] as PageElement.Text
        assertEquals(listOf(PageElement.ColorTint.STATION, PageElement.ColorTint.NEUTRAL), text.buttons.map { it.colorTint })
        assertEquals("http://localhost:8089/images/live.png", repository.fetchElementByAction("live")!!.imageUrl)
        // An unknown action yields null rather than an exception.
        assertNull(repository.fetchElementByAction("unknown"))
        // After a fetch, the stored sound quality is "high" and no media is loaded.
        assertEquals("high", dao.getSoundQuality())
        assertTrue(dao.isPlayerEmpty())
    }

    @Test
    fun podcastPageReadsEpisodesFromTheFeedOnce() = runBlocking {
        repository.fetchData()
        // The page is loaded twice, so the assertions below show that a second read neither
        // duplicates nor drops episodes.
        repository.getPageByUid("podcast-1")
        val page = repository.getPageByUid("podcast-1")
        assertEquals("Morning Talk", page.title)
        assertEquals(listOf("talk-3", "talk-2"), page.elements.map { it.uid })
        assertEquals("http://localhost:8089/images/podcast.png", (page.elements[0] as PageElement.Media).imageUrl)
    }

    @Test
    fun advertisementImageFollowsTheFormat() = runBlocking {
        val ads = AdvertisementRepositoryImpl(dao, prefs)
        // Before any fetch there is no advertisement, so the call fails.
        assertTrue(runCatching { ads.getAdvertisement() }.isFailure)
        repository.fetchData()
        val ad = ads.getAdvertisement()
        assertEquals("Summer festival", ad.title)
        assertEquals("http://localhost:8089/images/ad-square.png", ad.image)
        // After imageFormat changes to "wide", the same advertisement reads the ad-wide image, so
        // the URL is chosen by format when it is read.
        dao.updateElement(dao.getElement("ad-1").copy(imageFormat = "wide"))
        assertEquals("http://localhost:8089/images/ad-wide.png", ads.getAdvertisement().image)
    }
}
