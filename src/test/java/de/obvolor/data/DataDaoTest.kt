/*
 * Runs the Room data access object against an in-memory database from memoryDb, and JUnit makes a
 * new instance for each test, so every test starts with empty tables. Each test writes rows
 * through the dao and reads them back through its queries. The tests cover the page graph (page,
 * elements, slider children, buttons, podcast episodes), the play history and its deletions, the
 * single-row settings and player tables, and interests and news-center notifications. Observable
 * queries are read through the await helper; where a test expects a changed value, it passes await
 * a condition on that value.
 */
package de.obvolor.data

import de.obvolor.await
import de.obvolor.data.source.db.dto.Button
import de.obvolor.data.source.db.dto.Element
import de.obvolor.data.source.db.dto.History
import de.obvolor.data.source.db.dto.NewsCenter
import de.obvolor.data.source.db.dto.NewsCenterNotification
import de.obvolor.data.source.db.dto.Page
import de.obvolor.data.source.db.dto.PageElementCrossRef
import de.obvolor.data.source.db.dto.Player
import de.obvolor.data.source.db.dto.PodcastEpisodeCrossRef
import de.obvolor.data.source.db.dto.Settings
import de.obvolor.data.source.db.dto.SliderElementCrossRef
import de.obvolor.memoryDb
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import de.obvolor.ProvidersRunner

@RunWith(ProvidersRunner::class)
class DataDaoTest {
    private val db = memoryDb()
    private val dao = db.dataDao()

    /**
     * Builds an Element whose headline equals its uid, with the type defaulting to a radio stream,
     * so most calls only name the uid.
     */
    private fun media(uid: String, type: String = "radioStream") = Element(uid, type, headline = uid)

    @Test
    fun pageRefCollectsElementsSlidersButtonsAndEpisodes() = runBlocking {
        // insertPage returns the generated row id, which serves as the page key in the cross
        // references below.
        val pageId = dao.insertPage(Page("Home", null, "listPage"))
        listOf(media("slider", "slider"), media("a"), media("b"), media("pod", "podcast"), media("ep", "podcastEpisode")).forEach { dao.insertElement(it) }
        // The third argument is the element's position on the page, which getPageElementOrder
        // later returns as the order slider, pod.
        dao.insertElementToPage(PageElementCrossRef("slider", pageId, 0))
        dao.insertElementToPage(PageElementCrossRef("pod", pageId, 1))
        // Slider children are linked to the slider element's uid, not to the page, so they show up
        // only under slider.sliders.
        dao.insertElementToSlider(SliderElementCrossRef("a", "slider", 0))
        dao.insertElementToSlider(SliderElementCrossRef("b", "slider", 1))
        dao.insertEpisodeToPodcast(PodcastEpisodeCrossRef("ep", "pod", 0))
        // The button's last argument is the uid of the element it belongs to, here the slider.
        dao.insertButtons(listOf(Button("Go", "station", "url", "https://x.example", "slider")))

        // The page is looked up by its type string here, and by its id further down.
        val ref = dao.getPageRef("listPage")
        assertEquals(pageId, ref.page.id)
        // Compared as a set; the position order is checked on the next line.
        assertEquals(setOf("slider", "pod"), ref.elements.map { it.element.uid }.toSet())
        assertEquals(listOf("slider", "pod"), dao.getPageElementOrder(pageId))
        val slider = ref.elements.single { it.element.uid == "slider" }
        assertEquals(listOf("a", "b"), slider.sliders.map { it.uid })
        assertEquals("Go", slider.buttons.single().title)
        assertEquals(listOf("ep"), dao.getPageRef(pageId).elements.single { it.element.uid == "pod" }.podcastEpisodes.map { it.uid })
        // Reverse lookup from an episode to its podcast through the episode cross reference.
        assertEquals("pod", dao.getPodcastByEpisodeId("ep").uid)
        // deleting an element cascades to its links and buttons
        dao.deleteElement(dao.getElement("slider"))
        // After the slider is gone, only the podcast is still linked to the page.
        assertEquals(listOf("pod"), dao.getPageElements(pageId).map { it.uid })
        assertTrue(dao.getElementsButtons("slider").isEmpty())
    }

    @Test
    fun historyKeepsPlayOrderAndItsRemovalsDeleteElements() = runBlocking {
        listOf("a", "b", "c").forEach { dao.insertElement(media(it)) }
        // History rows point at elements by uid; they are read back in insertion order, b then a,
        // and getLastMedia gives the latest one.
        dao.insertHistory(History("b"))
        dao.insertHistory(History("a"))
        assertEquals(listOf("b", "a"), dao.getAllMediaHistory().await { it.size == 2 }!!.map { it.uid })
        assertEquals("a", dao.getLastMedia().uid)
        assertEquals(2, dao.countHistory())

        // c was never played, so it is the only element removed here.
        dao.deleteAllElementsNotInHistory()
        assertFalse(dao.isElementInserted("c"))
        // Drops the oldest entry, b, and the element row with it.
        dao.removeFirstFromHistory()
        assertFalse(dao.isElementInserted("b"))
        // Removing a uid from the history also deletes its element.
        dao.deleteMediaFromHistory("a")
        assertFalse(dao.isElementInserted("a"))
        dao.resetHistory()
        assertEquals(0, dao.countHistory())
    }

    @Test
    fun settingsPlayerAndAdvertisementRows() = runBlocking {
        // Settings holds one row, so a second insert fails and later changes go through
        // setSoundQuality.
        dao.insertSettings(Settings("high"))
        assertTrue(runCatching { dao.insertSettings(Settings("low")) }.isFailure)
        dao.setSoundQuality("low")
        assertEquals("low", dao.getSoundQuality())

        // setMediaOnPlayer returns the count of updated rows: 0 while no player row exists, 1 once
        // it does.
        assertEquals(0, dao.setMediaOnPlayer("a"))
        // A player whose media uid is empty counts as empty.
        dao.insertPlayer(Player(""))
        assertTrue(dao.isPlayerEmpty())
        assertEquals(1, dao.setMediaOnPlayer("a"))
        assertEquals("a", dao.getPlayerMediaUid())

        // The second advertisement replaces the first, so ad-1 is gone and a lookup by type finds
        // ad-2.
        dao.insertAdvertisementElement(Element("ad-1", "advertisement"))
        dao.insertAdvertisementElement(Element("ad-2", "advertisement"))
        assertFalse(dao.isElementExisting("ad-1"))
        assertEquals("ad-2", dao.getElementByType("advertisement").uid)
    }

    @Test
    fun interestsAndNewsCenterNotifications() = runBlocking {
        // An interest with no row reads as disabled.
        assertFalse(dao.isInterestEnabled("News"))
        dao.enableInterest("News", true)
        assertTrue(dao.isInterestEnabled("News"))
        dao.disableInterest("News")
        assertFalse(dao.isInterestEnabledLive("News").await()!!)

        // The news center row must be inserted before its visited flag can be read, and a fresh
        // row starts unvisited.
        dao.insertNewsCenter(NewsCenter())
        assertFalse(dao.getNewsOptionsHaveBeenVisited().await()!!)
        dao.setNewsOptionsHaveBeenVisited(true)
        assertTrue(dao.getNewsOptionsHaveBeenVisited().await { it }!!)

        // A notification's date is its key for marking it visited and for deleting it.
        val old = Date(1000)
        val new = Date(2000)
        dao.insertNewsCenterNotification(NewsCenterNotification(old, "News", "t1", "s1", "https://a.example", false))
        dao.insertNewsCenterNotification(NewsCenterNotification(new, "News", "t2", "s2", "https://b.example", false))
        // Listed newest first, so t2 comes before t1.
        assertEquals(listOf("t2", "t1"), dao.getNewsCenterNotifications().await { it.size == 2 }!!.map { it.title })
        dao.setNewsNotificationHasBeenVisited(old, true)
        assertTrue(dao.getNotificationHasBeenVisitedLive(old).await { it }!!)
        // Marking the old one visited leaves only t2 in the unvisited query.
        assertEquals(listOf("t2"), dao.getUnvisitedNewsCenterNotifications().await { it.size == 1 }!!.map { it.title })
        dao.deleteNewsNotification(new)
        assertEquals(listOf("t1"), dao.getNewsCenterNotifications().await { it.size == 1 }!!.map { it.title })
    }
}
