/*
 * Builds player items from stored Element rows and keeps the player row and the history in step.
 * getPlayerElement prefers the player texts over headline and intro, and resolves the image for
 * the chosen backend. getDefaultPlayerElement gives it either a remembered uid or a fallback uid.
 * setMediaOnPlayer writes the player row and then a history row, and getHistory maps those rows
 * into live media.
 */
package de.obvolor.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import de.obvolor.data.source.db.DataDao
import de.obvolor.data.source.db.dto.History
import de.obvolor.data.source.db.dto.imageUrl
import de.obvolor.data.source.db.dto.toMedia
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.repositories.MediaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaRepositoryImpl(
    private val db: DataDao,
    private val sharedPreferences: SharedPreferencesDataSource
) : MediaRepository {

    override suspend fun getPlayerElement(uid: String): PlayerElement = withContext(Dispatchers.IO) {
        val element = db.getElement(uid)
        val head = element.textPlayerhead ?: element.headline ?: ""
        val intro = element.textPlayerintro ?: element.intro ?: ""
        val image = imageUrl(element.imageSquare, sharedPreferences.getBackendUrlIndex())
        // Only these three types are playable; a podcast, slider or text uid throws.
        when (element.type) {
            "radioStream" -> {
                // A radio stream plays the URL for the stored quality, so "medium" picks the
                // medium column. Any other value picks high, and a missing URL falls back to
                // urlStream and then to an empty string.
                val stream = when (db.getSoundQuality()) {
                    "low" -> element.low
                    "medium" -> element.medium
                    else -> element.high
                }
                PlayerElement.RadioStream(uid, head, intro, stream ?: element.urlStream ?: "", image)
            }
            "audioNews" -> PlayerElement.AudioNews(uid, head, intro, element.urlStream ?: "", image, element.duration ?: 0)
            "podcastEpisode" -> PlayerElement.PodcastEpisode(uid, head, intro, element.urlStream ?: "", image, element.duration ?: 0)
            else -> throw IllegalArgumentException("no media: ${element.type} $uid")
        }
    }

    override suspend fun getDefaultPlayerElement(): PlayerElement? {
        // A stored uid counts only if it is non-empty and still in the database, since fetchData
        // writes Player("") and replaces elements. Otherwise a radio stream element from the
        // database is used, and without one the result is null.
        val uid = db.getPlayerMediaUid()?.takeIf { it.isNotEmpty() && db.isElementInserted(it) }
            ?: db.getElementByTypeSuspended("radioStream")?.uid
        return uid?.let { getPlayerElement(it) }
    }

    override suspend fun setMediaOnPlayer(uid: String) {
        db.setMediaOnPlayer(uid)
        db.insertHistory(History(uid))
    }

    override fun getHistory(): LiveData<List<PageElement.MediaHistory>> =
        Transformations.map(db.getAllMediaHistory()) { list ->
            list.map { PageElement.MediaHistory(it.toMedia(sharedPreferences.getBackendUrlIndex())) }
        }

    override suspend fun getHistoryTitle() = db.getHistoryPage()?.title

    override suspend fun removeFromHistory(uid: String) = db.deleteHistoryEntries(uid)
}
