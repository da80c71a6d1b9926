package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One row per content element (stream, podcast, episode, slider, text, advertisement), keyed by
 * the backend's uid.
 */
@Entity
data class Element(
    @PrimaryKey
    var uid: String,
    var type: String,
    var title: String? = null,
    var headline: String? = null,
    var intro: String? = null,
    var textPlayerhead: String? = null,
    var textPlayerintro: String? = null,
    var textCopy: String? = null,
    var textFooter: String? = null,
    var imageRectangle: String? = null,
    var imageSquare: String? = null,
    var feedUrl: String? = null,
    var sorting: String? = null,
    var numberOfEpisodes: Int? = null,
    var urlStream: String? = null,
    var duration: Long? = null,
    var low: String? = null,
    var medium: String? = null,
    var high: String? = null,
    var pubDate: Date? = null,
    var episodeNumber: Int? = null,
    var imageFormat: String? = null,
    var displayCover: Boolean? = null,
    var readMetadata: Boolean? = null,
    var showHeadline: Boolean = true,
    var showIntro: Boolean = true,
    var articleButtonText: String? = null,
    var articleButton: String? = null,
    var colorTint: String? = null,
    var linkType: String? = null,
    var url: String? = null
)
