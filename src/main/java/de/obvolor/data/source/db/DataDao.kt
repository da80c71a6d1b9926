/*
 * Room data-access interface for the app's local store of pages, elements, buttons, link tables,
 * playback history, player state, settings and news-center data. Room generates the annotated
 * queries, and the default methods combine them; getPageRef, for example, reads a page and then
 * loads each element's buttons, slider children and podcast episodes into ElementRef objects
 * within one transaction. Settings and Player are used as single rows addressed by id 1, so their
 * setters only update and rely on a row inserted first through insertSettings or insertPlayer.
 * Suspend methods serve coroutine callers, LiveData methods re-emit when their tables change, and
 * the plain blocking methods must run off the main thread unless Room is configured to allow
 * main-thread queries.
 */
package de.obvolor.data.source.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import de.obvolor.data.source.db.dto.Button
import de.obvolor.data.source.db.dto.Element
import de.obvolor.data.source.db.dto.ElementRef
import de.obvolor.data.source.db.dto.History
import de.obvolor.data.source.db.dto.NewsCenter
import de.obvolor.data.source.db.dto.NewsCenterNotification
import de.obvolor.data.source.db.dto.NewsCenterOption
import de.obvolor.data.source.db.dto.Page
import de.obvolor.data.source.db.dto.PageElementCrossRef
import de.obvolor.data.source.db.dto.PageRef
import de.obvolor.data.source.db.dto.Player
import de.obvolor.data.source.db.dto.PodcastEpisodeCrossRef
import de.obvolor.data.source.db.dto.Settings
import de.obvolor.data.source.db.dto.SliderElementCrossRef
import java.util.Date

@Dao
interface DataDao {

    /**
     * ABORT makes inserting a page whose primary key already exists throw instead of overwriting
     * it; the returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertPage(page: Page): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertElement(element: Element): Long

    /**
     * Used by insertAdvertisementElement to decide whether an element of this type must be removed
     * before the new one is inserted.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM element WHERE type = :type)")
    fun isElementWithTypeExisting(type: String): Boolean

    @Transaction
    @Query("SELECT * FROM element WHERE type = :type")
    suspend fun getElementByTypeSuspended(type: String): Element

    /**
     * When several rows share the type, only one row is returned.
     */
    @Transaction
    @Query("SELECT * FROM element WHERE type = :type")
    fun getElementByType(type: String): Element

    // replaces an existing element of the same type
    fun insertAdvertisementElement(element: Element) {
        // getElementByType returns a single row, so if several elements already share this type,
        // only one of them is removed here.
        if (isElementWithTypeExisting(element.type)) {
            deleteElement(getElementByType(element.type))
        }
        insertElement(element)
    }

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateElement(element: Element)

    @Query("SELECT EXISTS (SELECT 1 FROM element WHERE uid = :uid)")
    fun isElementExisting(uid: String): Boolean

    /**
     * An existing row is updated in place rather than REPLACE-inserted, so the row is kept instead
     * of being deleted and recreated.
     */
    fun insertOrUpdateElement(element: Element) {
        if (isElementExisting(element.uid)) {
            updateElement(element)
        } else {
            insertElement(element)
        }
    }

    /**
     * Same query as isElementExisting, but suspending for coroutine callers.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM element WHERE uid = :uid)")
    suspend fun isElementInserted(uid: String): Boolean

    /**
     * The LiveData re-runs the query whenever the element table changes.
     */
    @Query("SELECT * FROM element WHERE uid = :uid")
    fun getElementLive(uid: String): LiveData<Element>


    @Transaction
    @Delete
    fun deleteElement(element: Element)

    /**
     * These link inserts use the default ABORT strategy, so inserting the same link twice throws
     * on a primary-key or unique conflict.
     */
    @Transaction
    @Insert
    suspend fun insertElementToPage(pageElementCrossRef: PageElementCrossRef): Long

    @Transaction
    @Insert
    suspend fun insertElementToSlider(sliderElementCrossRef: SliderElementCrossRef): Long

    @Transaction
    @Insert
    suspend fun insertEpisodeToPodcast(podcastEpisodeCrossRef: PodcastEpisodeCrossRef): Long

    @Transaction
    @Query("SELECT * FROM element WHERE uid = :uid")
    suspend fun getElement(uid: String): Element

    /**
     * The children are the elements listed in SliderElementCrossRef with this uid as sliderUId.
     */
    @Transaction
    @Query("SELECT * FROM element WHERE uid IN (SELECT elementUid FROM SliderElementCrossRef WHERE sliderUId = :elementUid)")
    suspend fun getSliderElements(elementUid: String?): List<Element>

    /**
     * The subquery yields a podcastUid; if an episode is linked to several podcasts, SQLite
     * compares against only the first row it returns.
     */
    @Query("SELECT * FROM element WHERE uid = (SELECT podcastUid FROM PodcastEpisodeCrossRef WHERE episodeUid = :elementUid)")
    suspend fun getPodcastByEpisodeId(elementUid: String?): Element

    @Transaction
    @Query("SELECT * FROM element WHERE uid IN (SELECT episodeUid FROM PodcastEpisodeCrossRef WHERE podcastUid = :elementUid)")
    suspend fun getPodcastEpisodes(elementUid: String?): List<Element>

    /**
     * IN returns rows in table order, not by position; the ordered uids come separately from
     * getPageElementOrder.
     */
    @Transaction
    @Query("SELECT * FROM element WHERE uid IN (SELECT elementUid FROM PageElementCrossRef WHERE pageId = :pageId)")
    suspend fun getPageElements(pageId: Long): List<Element>

    /**
     * Example: rows (b, position 2) and (a, position 1) yield [a, b].
     */
    @Query("SELECT elementUid FROM PageElementCrossRef WHERE pageId = :pageId ORDER BY position")
    suspend fun getPageElementOrder(pageId: Long): List<String>

    @Query("SELECT elementUid FROM SliderElementCrossRef WHERE sliderUId = :sliderUid ORDER BY position")
    suspend fun getSliderElementOrder(sliderUid: String): List<String>

    @Transaction
    @Query("SELECT * FROM button WHERE elementUid = :elementUid")
    suspend fun getElementsButtons(elementUid: String?): List<Button>

    /**
     * REPLACE overwrites any stored button that has the same primary key.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertButtons(buttons: List<Button>)

    @Transaction
    @Query("SELECT * FROM page WHERE id = :id")
    suspend fun getPage(id: Long): Page

    /**
     * Overload of getPage(id) that looks the page up by its type column instead.
     */
    @Transaction
    @Query("SELECT * FROM page WHERE type = :type")
    suspend fun getPage(type: String): Page

    @Transaction
    suspend fun getElementWithRef(uid: String): ElementRef {
        val element = getElement(uid)
        val buttons = getElementsButtons(uid)
        val sliders = getSliderElements(uid)
        val podcastEpisodes = getPodcastEpisodes(uid)
        return ElementRef(element, buttons, sliders, podcastEpisodes)
    }

    /**
     * Runs 2 + 3N queries for N elements; a page with 10 elements needs 32, all within one
     * transaction.
     */
    @Transaction
    suspend fun getPageRef(id: Long): PageRef {
        val page = getPage(id)
        val refs: MutableList<ElementRef> = ArrayList()
        for (element in getPageElements(id)) {
            val buttons = getElementsButtons(element.uid)
            val sliders = getSliderElements(element.uid)
            val podcastEpisodes = getPodcastEpisodes(element.uid)
            refs.add(ElementRef(element, buttons, sliders, podcastEpisodes))
        }
        return PageRef(page, refs)
    }

    /**
     * Identical to getPageRef(id) except that the page is found by type and its id then drives the
     * element lookup.
     */
    @Transaction
    suspend fun getPageRef(type: String): PageRef {
        val page = getPage(type)
        val refs: MutableList<ElementRef> = ArrayList()
        for (element in getPageElements(page.id)) {
            val buttons = getElementsButtons(element.uid)
            val sliders = getSliderElements(element.uid)
            val podcastEpisodes = getPodcastEpisodes(element.uid)
            refs.add(ElementRef(element, buttons, sliders, podcastEpisodes))
        }
        return PageRef(page, refs)
    }

    @Transaction
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertSettings(settings: Settings): Long

    /**
     * Oldest first by history id; an element with several history rows appears once per row.
     */
    @Query("SELECT * FROM element INNER JOIN history ON element.uid = history.mediaId ORDER BY history.id ASC")
    fun getAllMediaHistory(): LiveData<List<Element>>

    /**
     * An interest counts as enabled when any row for the category exists; the isEnabled column is
     * not read, and disableInterest deletes the row.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM NewsCenterOption WHERE category= :category)")
    suspend fun isInterestEnabled(category: String?): Boolean

    @Query("SELECT EXISTS (SELECT 1 FROM NewsCenterOption WHERE category= :category)")
    fun isInterestEnabledLive(category: String?): LiveData<Boolean>

    /**
     * INSERT OR IGNORE keeps an existing row, so calling this again for the same category does not
     * change its stored isEnabled value.
     */
    @Query("INSERT OR IGNORE INTO NewsCenterOption (category, isEnabled) VALUES (:category, :enable)")
    suspend fun enableInterest(category: String?, enable: Boolean)

    @Query("DELETE FROM NewsCenterOption WHERE category = :category")
    suspend fun disableInterest(category: String?)

    /**
     * Reads the single settings row with id 1.
     */
    @Query("SELECT soundQuality FROM settings WHERE id = 1")
    fun getSoundQuality(): String

    @Query("SELECT soundQuality FROM settings WHERE id = 1")
    fun getSoundQualityLive(): LiveData<String>

    /**
     * Only updates; if the row with id 1 is absent, nothing changes.
     */
    @Query("Update settings  SET soundQuality = :name WHERE id = 1")
    suspend fun setSoundQuality(name: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistory(history: History): Long

    /**
     * The newest entry is the history row with the highest id.
     */
    @Query("SELECT * FROM element where uid = (SELECT mediaId FROM history ORDER BY id Desc Limit 1)")
    suspend fun getLastMedia(): Element

    /**
     * Filters on pageType, not on the type column used by getPage(type); this variant returns one
     * page even when several match, while getPagesByPageType returns all of them.
     */
    @Query("SELECT * FROM page WHERE pageType = :pageType")
    suspend fun getPageByPageType(pageType: String?): Page

    @Query("SELECT * FROM page WHERE pageType = :pageType")
    suspend fun getPagesByPageType(pageType: String?): List<Page>

    /**
     * This deletes the element row, not the history row, for the oldest entry.
     * When history is empty, nothing is deleted.
     */
    @Query(
        "DELETE FROM element WHERE uid IN (SELECT mediaId FROM history " +
                "ORDER BY id ASC " +
                "LIMIT 1)"
    )
    /**
     * The history row itself stays, so countHistory is not reduced by this call.
     */
    suspend fun removeFirstFromHistory()

    /**
     * Only pages whose pageType is 'feed' are deleted.
     */
    @Query("DELETE FROM page WHERE pageType = 'feed'")
    suspend fun deleteAllPages()

    @Query("DELETE FROM page WHERE pageType = :pageType")
    suspend fun deletePagesByPageType(pageType: String)

    /**
     * Counts history rows, not distinct elements.
     */
    @Query("SELECT COUNT(id) FROM history")
    suspend fun countHistory(): Int

    /**
     * Nullable, so it returns null when no history page exists.
     */
    @Transaction
    @Query("SELECT * FROM page WHERE pageType = 'history'")
    suspend fun getHistoryPage(): Page?

    @Query("DELETE FROM element WHERE element.uid NOT IN (SELECT element.uid FROM element INNER JOIN history ON element.uid = history.mediaId)")
    suspend fun deleteAllElementsNotInHistory()

    /**
     * Only history rows are cleared; their elements remain until deleteAllElementsNotInHistory or
     * a similar delete removes them.
     */
    @Query("DELETE FROM history")
    suspend fun resetHistory()

    /**
     * This returns the number of updated rows. A result of 0 means no Player row with id 1
     * exists.
     */
    @Query("UPDATE Player SET  mediaId =:uid WHERE id = 1")
    suspend fun setMediaOnPlayer(uid: String?): Int

    /**
     * Null when the Player row is missing or its mediaId is null.
     */
    @Query("SELECT mediaId FROM Player WHERE id = 1")
    suspend fun getPlayerMediaUid(): String?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPlayer(player: Player): Long

    /**
     * LiveData form of getPlayerMediaUid, re-emitting whenever Player changes.
     */
    @Deprecated("this will be managed by the player library")
    @Query("SELECT mediaId FROM Player WHERE id = 1")
    fun getLivePlayerMediaUid(): LiveData<String>

    /**
     * A missing Player row or a null column yields null. Null and an empty uid both count as an
     * empty player.
     */
    suspend fun isPlayerEmpty(): Boolean {
        // Example: a stored empty string and a missing row both make this return true.
        val uid = getPlayerMediaUid()
        return uid == null || uid.isEmpty()
    }

    /**
     * Removes the element only when it has at least one history row; the history rows remain, and
     * deleteHistoryEntries removes those.
     */
    @Query("DELETE FROM element WHERE uid IN (SELECT mediaId FROM history WHERE mediaId = :uid)")
    suspend fun deleteMediaFromHistory(uid: String?)

    @Query("DELETE FROM history WHERE mediaId = :uid")
    suspend fun deleteHistoryEntries(uid: String?)

    /**
     * Default ABORT strategy: inserting with an existing primary key throws.
     */
    @Insert
    fun insertNewsCenter(newsCenter: NewsCenter): Long

    /**
     * Newest notification first.
     */
    @Query("SELECT * FROM NewsCenterNotification ORDER BY date DESC")
    fun getNewsCenterNotifications(): LiveData<List<NewsCenterNotification>>

    /**
     * A notification saved again under its date (e.g. as visited once tapped) replaces the entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNewsCenterNotification(newsCenterNotification: NewsCenterNotification): Long

    /**
     * False both when no notification has this date and when it exists but has not been visited.
     */
    @Query(
        "Select EXISTS(" +
                "SELECT 1 " +
                "FROM" +
                " NewsCenterNotification" +
                " WHERE date = :date" +
                " AND hasBeenVisited = true)"
    )
    /**
     * The date serves as the notification's identifier in these queries.
     */
    fun getNotificationHasBeenVisitedLive(date: Date?): LiveData<Boolean>

    @Query("DELETE FROM NewsCenterNotification WHERE date = :date")
    suspend fun deleteNewsNotification(date: Date?)

    /**
     * Updates every notification stored with this date.
     */
    @Query("UPDATE NewsCenterNotification SET hasBeenVisited = :hasBeenVisited WHERE date = :date")
    suspend fun setNewsNotificationHasBeenVisited(date: Date?, hasBeenVisited: Boolean)

    @Query("SELECT * FROM NewsCenterNotification WHERE hasBeenVisited = false ORDER BY date DESC")
    fun getUnvisitedNewsCenterNotifications(): LiveData<List<NewsCenterNotification>>

    /**
     * No WHERE clause, so if NewsCenter holds several rows the LiveData takes one of them.
     */
    @Query("SELECT newsOptionsHaveBeenVisited FROM NewsCenter")
    fun getNewsOptionsHaveBeenVisited(): LiveData<Boolean>

    /**
     * Updates every NewsCenter row.
     */
    @Query("UPDATE NewsCenter SET newsOptionsHaveBeenVisited = :enable")
    suspend fun setNewsOptionsHaveBeenVisited(enable: Boolean)

    /**
     * Default ABORT strategy, so a conflicting category row makes this insert throw.
     */
    @Insert
    fun insertNewsCenterOption(newsCenterOption: NewsCenterOption): Long
}
