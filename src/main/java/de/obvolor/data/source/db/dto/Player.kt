package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The single row with id 1 holds the uid of the media on the player.
 */
@Entity
data class Player(
    var mediaId: String,
    @PrimaryKey
    var id: Long = 1
)
