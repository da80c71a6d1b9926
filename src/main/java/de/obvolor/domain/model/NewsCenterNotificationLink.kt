/*
 * A news notification for display; hasBeenVisited is live, so the visited mark can update in
 * place.
 */
package de.obvolor.domain.model

import androidx.lifecycle.LiveData
import java.util.Date

data class NewsCenterNotificationLink(
    val id: Date,
    val date: Date,
    val category: String,
    val title: String,
    val subtitle: String,
    val url: String,
    val hasBeenVisited: LiveData<Boolean>
)
