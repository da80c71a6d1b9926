/*
 * The single news center row with fixed id 1; a second insert clashes.
 */
package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class NewsCenter(
    @PrimaryKey
    var id: Long = 1,
    var newsOptionsHaveBeenVisited: Boolean = false
)
