/*
 * A stored news notification keyed by its date, so two notifications with the same Date collide.
 */
package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
data class NewsCenterNotification(
    @PrimaryKey
    var date: Date,
    var category: String,
    var title: String,
    var subtitle: String,
    var url: String,
    var hasBeenVisited: Boolean
)
