/*
 * Links an item element to the slider element that holds it, with its position in the slider. A
 * pair is stored once and goes with either element.
 */
package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    primaryKeys = ["sliderUId", "elementUid"],
    foreignKeys = [
        ForeignKey(entity = Element::class, parentColumns = ["uid"], childColumns = ["sliderUId"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Element::class, parentColumns = ["uid"], childColumns = ["elementUid"], onDelete = ForeignKey.CASCADE)
    ],
    indices = [Index("elementUid")]
)
data class SliderElementCrossRef(
    var elementUid: String,
    var sliderUId: String,
    var position: Int
)
