/*
 * A Room row that stores whether one news category is enabled; it is keyed by category name and
 * enabled by default.
 */
package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class NewsCenterOption(
    @PrimaryKey
    var category: String,
    var isEnabled: Boolean = true
)
