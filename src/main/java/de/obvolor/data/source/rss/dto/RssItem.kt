package de.obvolor.data.source.rss.dto

import de.obvolor.data.source.db.dto.Element
import de.obvolor.data.utils.Extensions
import java.util.Date

/**
 * A short update about an entry of an RSS feed
 *
 * @property [guid] the id of the item
 * @property [title] the title of the item
 * @property [description] a HTML snippet for the description
 * @property [mediaUrl] the URL to the media file
 * @property [duration] the duration of the media file
 * @property [imageUrl] the URL to a image for the item
 * @property [pubDate] publication date
 */
data class RssItem(
    var title: String?,
    val guid: String?,
    val description: String?,
    val mediaUrl: String?,
    val duration: String?,
    val imageUrl: String?,
    val pubDate: Date?,
    val episodeNumber: Int?
) {
    /**
     * Returns null after passing the error to throwOrRecord when guid, title or mediaUrl is
     * missing. Items without their own image or description fall back to the feed-level image and
     * playlistIntro.
     */
    fun toDb(playlistIntro: String?, image: String?): Element? {
        return try {
            // A non-numeric duration throws NumberFormatException here, which is caught below as
            // well.
            Element(
                uid = guid ?: throw Exception("Media must have an uid"),
                type = "podcastEpisode",
                title = this.title ?: throw Exception("Media must have a title"),
                headline = this.title,
                intro = description,
                textPlayerhead = this.title,
                textPlayerintro = description ?: playlistIntro ?: "",
                imageSquare = imageUrl ?: image,
                urlStream = mediaUrl ?: throw Exception("Media must have a mediaUrl"),
                duration = duration?.toLong() ?: 0,
                pubDate = pubDate,
                episodeNumber = episodeNumber,
                imageRectangle = imageUrl ?: image,
            )
        } catch (e: Exception) {
            Extensions.throwOrRecord(e)
            null
        }
    }
}
