/*
 * Room row for a button under an element. It is deleted with its element, and no two buttons of
 * one element share a position. The id is generated, so fetchData resets it to 0.
 */
package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    foreignKeys = [ForeignKey(entity = Element::class, parentColumns = ["uid"], childColumns = ["elementUid"], onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["elementUid", "position"], unique = true)]
)
data class Button(
    var title: String,
    var colorTint: String,
    var actionType: String,
    var action: String,
    var elementUid: String,
    var linkType: String? = null,
    var position: Int = 0,
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
)
