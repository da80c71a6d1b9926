/*
 * Declares the news center's storage contract: per-category interest flags read once or as
 * LiveData, a visited flag for the options screen, a notification check, and saved notification
 * links with an indicator.
 */
package de.obvolor.domain.repositories

import androidx.lifecycle.LiveData
import de.obvolor.domain.model.NewsCenterNotificationLink
import java.util.Date

interface NewsCenterRepository {

    suspend fun setNewsOptionsHaveBeenVisited()

    fun getNewsOptionsHaveBeenVisited(): LiveData<Boolean>

    suspend fun isInterestEnabled(category: NotificationCategory): Boolean

    fun isInterestEnabledLive(category: NotificationCategory): LiveData<Boolean>

    suspend fun enableInterest(category: NotificationCategory, isEnabled: Boolean)

    fun areNotificationsEnabled(): Boolean

    fun getIsNewsCenterIndicatorActive(): LiveData<Boolean>

    fun getNewsCenterNotificationItems(): LiveData<List<NewsCenterNotificationLink>>

    suspend fun saveNotificationToDB(category: NotificationCategory, title: String, subtitle: String, url: String, hasBeenVisited: Boolean, date: Date)

    /**
     * The date is the only value passed to pick a stored notification, here and in the visited
     * update below.
     */
    suspend fun deleteNewsNotification(date: Date)

    suspend fun setNewsNotificationHasBeenVisited(date: Date, hasBeenVisited: Boolean)

    /**
     * Each category gets one switch in GetNewsCenterOptionsPageUseCaseImpl, which adds them by
     * hand.
     */
    enum class NotificationCategory {
        News, Livestream, Citylights, Events, Weather
    }
}
