/*
 * Exposes news center notifications and per-category interest settings from the DAO, and asks the
 * notification manager whether the user allows notifications. Each NotificationCategory is turned
 * into its enum name, which is the category key in the database. saveNotificationToDB checks that
 * key's interest flag before inserting, so whether a category is enabled decides which incoming
 * notifications are stored. A notification's date acts as its key: it is the list item id and the
 * argument for the visited, update and delete calls.
 */
package de.obvolor.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import de.obvolor.data.source.db.DataDao
import de.obvolor.data.source.db.dto.NewsCenterNotification
import de.obvolor.data.source.system.NotificationManagerDataSource
import de.obvolor.domain.model.NewsCenterNotificationLink
import de.obvolor.domain.repositories.NewsCenterRepository
import java.util.Date

class NewsCenterRepositoryImpl(
    private val db: DataDao,
    private val notificationManagerDataSource: NotificationManagerDataSource
) : NewsCenterRepository {

    /**
     * Each emitted list is mapped to new link objects. Every item gets its own visited LiveData,
     * looked up by the notification's date. Two notifications with the same date would therefore
     * have the same id and read the same visited flag.
     */
    override fun getNewsCenterNotificationItems(): LiveData<List<NewsCenterNotificationLink>> =
        Transformations.map(db.getNewsCenterNotifications()) { list ->
            list.map { notification ->
                NewsCenterNotificationLink(
                    id = notification.date,
                    date = notification.date,
                    category = notification.category,
                    title = notification.title,
                    subtitle = notification.subtitle,
                    url = notification.url,
                    hasBeenVisited = db.getNotificationHasBeenVisitedLive(notification.date)
                )
            }
        }

    /**
     * The indicator is active whenever at least one unvisited notification exists; an empty result
     * maps to false.
     */
    override fun getIsNewsCenterIndicatorActive(): LiveData<Boolean> =
        Transformations.map(db.getUnvisitedNewsCenterNotifications()) { list -> list.isNotEmpty() }


    override suspend fun enableInterest(category: NewsCenterRepository.NotificationCategory, isEnabled: Boolean) {
        // The enum name is the key passed to the DAO, matching the category string saved with each
        // notification; renaming a constant changes that key. Disabling removes the key.
        if (!isEnabled) return db.disableInterest(category.name)
        // This point is reached only when isEnabled is true. Each branch passes its own constant's
        // name, so the result matches calling enableInterest(category.name, true).
        when (category) {
            NewsCenterRepository.NotificationCategory.News -> db.enableInterest(
                NewsCenterRepository.NotificationCategory.News.name,
                isEnabled
            )

            NewsCenterRepository.NotificationCategory.Livestream -> db.enableInterest(
                NewsCenterRepository.NotificationCategory.Livestream.name,
                isEnabled
            )

            NewsCenterRepository.NotificationCategory.Citylights -> db.enableInterest(
                NewsCenterRepository.NotificationCategory.Citylights.name,
                isEnabled
            )

            NewsCenterRepository.NotificationCategory.Events -> db.enableInterest(
                NewsCenterRepository.NotificationCategory.Events.name,
                isEnabled
            )

            NewsCenterRepository.NotificationCategory.Weather -> db.enableInterest(
                NewsCenterRepository.NotificationCategory.Weather.name,
                isEnabled
            )
        }
    }

    override fun isInterestEnabledLive(category: NewsCenterRepository.NotificationCategory): LiveData<Boolean> {
        // Because this when is used as a return value, it must cover every constant. Adding a
        // category will not compile until a branch is added here and in isInterestEnabled.
        return when (category) {
            NewsCenterRepository.NotificationCategory.News -> db.isInterestEnabledLive(NewsCenterRepository.NotificationCategory.News.name)
            NewsCenterRepository.NotificationCategory.Livestream -> db.isInterestEnabledLive(NewsCenterRepository.NotificationCategory.Livestream.name)
            NewsCenterRepository.NotificationCategory.Citylights -> db.isInterestEnabledLive(NewsCenterRepository.NotificationCategory.Citylights.name)
            NewsCenterRepository.NotificationCategory.Events -> db.isInterestEnabledLive(NewsCenterRepository.NotificationCategory.Events.name)
            NewsCenterRepository.NotificationCategory.Weather -> db.isInterestEnabledLive(NewsCenterRepository.NotificationCategory.Weather.name)
        }
    }

    override suspend fun isInterestEnabled(category: NewsCenterRepository.NotificationCategory): Boolean {
        return when (category) {
            NewsCenterRepository.NotificationCategory.News -> db.isInterestEnabled(NewsCenterRepository.NotificationCategory.News.name)
            NewsCenterRepository.NotificationCategory.Livestream -> db.isInterestEnabled(NewsCenterRepository.NotificationCategory.Livestream.name)
            NewsCenterRepository.NotificationCategory.Citylights -> db.isInterestEnabled(NewsCenterRepository.NotificationCategory.Citylights.name)
            NewsCenterRepository.NotificationCategory.Events -> db.isInterestEnabled(NewsCenterRepository.NotificationCategory.Events.name)
            NewsCenterRepository.NotificationCategory.Weather -> db.isInterestEnabled(NewsCenterRepository.NotificationCategory.Weather.name)
        }
    }

    override suspend fun setNewsOptionsHaveBeenVisited() {
        // Always stores true; this repository has no call that resets the options-visited flag.
        return db.setNewsOptionsHaveBeenVisited(true)
    }

    override fun getNewsOptionsHaveBeenVisited(): LiveData<Boolean> = db.getNewsOptionsHaveBeenVisited()


    /**
     * The date selects the notification to update, so it must equal the date the notification was
     * saved with.
     */
    override suspend fun setNewsNotificationHasBeenVisited(date: Date, hasBeenVisited: Boolean) {
        return db.setNewsNotificationHasBeenVisited(date, hasBeenVisited)
    }

    /**
     * The row is chosen only by date, the same key used when the notification was inserted.
     */
    override suspend fun deleteNewsNotification(date: Date) {
        return db.deleteNewsNotification(date)
    }

    override suspend fun saveNotificationToDB(
        category: NewsCenterRepository.NotificationCategory,
        title: String,
        subtitle: String,
        url: String,
        hasBeenVisited: Boolean,
        date: Date
    ) {
        // Notifications for a disabled category are dropped without a trace. For example, if
        // Weather is disabled, a Weather notification is never inserted and never appears in the
        // list or the indicator. The category's enum name is stored, which is the same key the
        // interest check reads.
        if (isInterestEnabled(category)) {
            NewsCenterNotification(
                date = date,
                category = category.name,
                title = title,
                subtitle = subtitle,
                url = url,
                hasBeenVisited = hasBeenVisited
            ).apply {
                db.insertNewsCenterNotification(this)
            }
        }
    }

    /**
     * Delegated to the NotificationManager class.
     * Returns if notifications in General are allowed by the user.
     */
    override fun areNotificationsEnabled(): Boolean {
        return notificationManagerDataSource.areNotificationsEnabled()
    }
}
