/*
 * Links an episode to its podcast, both Element rows, with its feed position. A pair is stored
 * once and goes when either element is deleted.
 */
package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    primaryKeys = ["podcastUid", "episodeUid"],
    foreignKeys = [
        ForeignKey(entity = Element::class, parentColumns = ["uid"], childColumns = ["podcastUid"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Element::class, parentColumns = ["uid"], childColumns = ["episodeUid"], onDelete = ForeignKey.CASCADE)
    ],
    indices = [Index("episodeUid")]
)
data class PodcastEpisodeCrossRef(
    var episodeUid: String,
    var podcastUid: String,
    var position: Int
)
