package de.obvolor.data.repository

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.obvolor.data.source.db.DataDao
import de.obvolor.data.source.db.dto.Button
import de.obvolor.data.source.db.dto.Element
import de.obvolor.data.source.db.dto.NewsCenter
import de.obvolor.data.source.db.dto.PageElementCrossRef
import de.obvolor.data.source.db.dto.Player
import de.obvolor.data.source.db.dto.PodcastEpisodeCrossRef
import de.obvolor.data.source.db.dto.Settings
import de.obvolor.data.source.db.dto.SliderElementCrossRef
import de.obvolor.data.source.db.dto.toMedia
import de.obvolor.data.source.rss.dto.RssStreamParser
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.model.Catalogue
import de.obvolor.domain.model.Page
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.repositories.CatalogueRepository
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import de.obvolor.data.source.db.dto.Page as PageDto

/**
 * The backend answers {"pages": [page]}: a page has the Page columns and "elements"; an element
 * has the Element columns, slider "items" (elements) and "buttons" (Button columns).
 */
class CatalogueRepositoryImpl(
    private val db: DataDao,
    private val sharedPreferences: SharedPreferencesDataSource
) : CatalogueRepository {

    private val gson = Gson()

    override suspend fun fetchData() = withContext(Dispatchers.IO) {
        val content = JsonParser.parseString(URL(sharedPreferences.getBackendUrl()).readText()).asJsonObject
        // Played media stay for the history; everything else is replaced.
        db.deleteAllElementsNotInHistory()
        PageDto.PageType.values().forEach { db.deletePagesByPageType(it.name) }
        content.getAsJsonArray("pages").forEach { pageJson ->
            val pageId = db.insertPage(gson.fromJson(pageJson, PageDto::class.java).apply { id = 0 })
            pageJson.asJsonObject.getAsJsonArray("elements")?.forEachIndexed { position, element ->
                db.insertElementToPage(PageElementCrossRef(saveElement(element.asJsonObject), pageId, position))
            }
        }
        // Settings and news center rows exist once; a second insert throws and is left so.
        runCatching { db.insertSettings(Settings(DEFAULT_SOUND_QUALITY)) }
        runCatching { db.insertNewsCenter(NewsCenter()) }
        db.insertPlayer(Player(""))
        Unit
    }

    private suspend fun saveElement(json: JsonObject): String {
        val element = gson.fromJson(json, Element::class.java)
        if (element.type == "advertisement") {
            // A new advertisement is due to be shown; one already shown stays shown.
            if (!db.isElementExisting(element.uid)) sharedPreferences.setAdvertisementAsShown(false)
            db.insertAdvertisementElement(element)
        } else {
            db.insertOrUpdateElement(element)
        }
        json.getAsJsonArray("items")?.forEachIndexed { position, item ->
            db.insertElementToSlider(SliderElementCrossRef(saveElement(item.asJsonObject), element.uid, position))
        }
        json.getAsJsonArray("buttons")?.let { buttons ->
            db.insertButtons(buttons.mapIndexed { position, button ->
                gson.fromJson(button, Button::class.java).also { it.elementUid = element.uid; it.position = position; it.id = 0 }
            })
        }
        return element.uid
    }

    override suspend fun getListPage(): Page =
        getPageById(db.getPagesByPageType(PageDto.PageType.TOP_BAR.name).first().id)

    override suspend fun getPageById(id: Long): Page {
        val index = sharedPreferences.getBackendUrlIndex()
        val pageRef = db.getPageRef(id)
        // The element queries don't keep the backend's order; the cross references' positions do.
        val order = db.getPageElementOrder(id)
        return Page(pageRef.page.title, pageRef.elements.sortedBy { order.indexOf(it.element.uid) }.mapNotNull { ref ->
            if (ref.sliders.isEmpty()) return@mapNotNull ref.toDomain(index)
            val sliderOrder = db.getSliderElementOrder(ref.element.uid)
            ref.copy(sliders = ref.sliders.sortedBy { sliderOrder.indexOf(it.uid) }).toDomain(index)
        })
    }

    /**
     * The page of a podcast: its episodes, read from its RSS feed and stored under the podcast.
     */
    override suspend fun getPageByUid(uid: String): Page = withContext(Dispatchers.IO) {
        val podcast = db.getElement(uid)
        val known = db.getPodcastEpisodes(uid).map { it.uid }
        RssStreamParser().parse(URL(podcast.feedUrl).openStream())
            .mapNotNull { it.toDb(podcast.intro, podcast.imageSquare) }
            .forEachIndexed { position, episode ->
                db.insertOrUpdateElement(episode)
                if (episode.uid !in known) db.insertEpisodeToPodcast(PodcastEpisodeCrossRef(episode.uid, uid, position))
            }
        val index = sharedPreferences.getBackendUrlIndex()
        // Newest first, unless the podcast is sorted "asc".
        val episodes = db.getPodcastEpisodes(uid).sortedBy { it.pubDate }
        Page(podcast.headline ?: podcast.title ?: "", (if (podcast.sorting == "asc") episodes else episodes.reversed()).map { it.toMedia(index) })
    }

    override suspend fun fetchElementByAction(actionId: String): PageElement.Media? =
        if (db.isElementInserted(actionId)) db.getElement(actionId).toMedia(sharedPreferences.getBackendUrlIndex()) else null

    /**
     * At most four navigation pages, in position order, and the first top bar page if any.
     */
    override suspend fun getCatalogue(): Catalogue {
        val index = sharedPreferences.getBackendUrlIndex()
        return Catalogue(
            tabs = db.getPagesByPageType(PageDto.PageType.NAVIGATION_BAR.name).sortedBy { it.position }.take(4).map { it.toTabDomain(index) },
            topBarPage = db.getPagesByPageType(PageDto.PageType.TOP_BAR.name).firstOrNull()?.toTabDomain(index)
        )
    }

    companion object {
        const val DEFAULT_SOUND_QUALITY = "high"
    }
}
