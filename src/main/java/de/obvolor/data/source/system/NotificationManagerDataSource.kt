/*
 * Reports whether notifications are enabled for this app by asking NotificationManagerCompat with
 * the given context.
 */
package de.obvolor.data.source.system

import android.content.Context
import androidx.core.app.NotificationManagerCompat

interface NotificationManagerDataSource {
    fun areNotificationsEnabled(): Boolean
}

class NotificationManagerDataSourceImpl(private val context: Context) : NotificationManagerDataSource {
    override fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
