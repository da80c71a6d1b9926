package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The single row with id 1; soundQuality names the Element column (low, medium, high) to stream.
 */
@Entity
data class Settings(
    var soundQuality: String,
    @PrimaryKey
    var id: Long = 1
)
