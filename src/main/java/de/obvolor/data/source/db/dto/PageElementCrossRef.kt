/*
 * Joins pages to elements, with a position that keeps the backend's order. An element appears once
 * per page, and the link is deleted with either its page or its element.
 */
package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    primaryKeys = ["pageId", "elementUid"],
    foreignKeys = [
        ForeignKey(entity = Page::class, parentColumns = ["id"], childColumns = ["pageId"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Element::class, parentColumns = ["uid"], childColumns = ["elementUid"], onDelete = ForeignKey.CASCADE)
    ],
    indices = [Index("elementUid")]
)
data class PageElementCrossRef(
    var elementUid: String,
    var pageId: Long,
    var position: Int
)
