/*
 * Shared string keys: two action names, notification URL and message-id keys, and news-center
 * title, subtitle, date and category keys.
 */
package de.obvolor.radioapplication.utils

class GeneralConst private constructor() {

    init {
        // Makes any instantiation fail, even by reflection, since the class only carries
        // constants.
        throw AssertionError()
    }

    companion object {

        const val ACTION_NOTIFICATION = "ACTION_NOTIFICATION"

        const val ACTION_NOTIFICATION_NEWS_CENTER = "ACTION_NOTIFICATION_NEWS_CENTER"

        const val NOTIFICATION_URL = "url"

        const val NOTIFICATION_MESSAGE_ID = "google.message_id"

        const val NEWS_CENTER_TITLE = "title"

        const val NEWS_CENTER_SUBTITLE = "subtitle"

        const val NEWS_CENTER_DATE = "date"

        const val NEWS_CENTER_CATEGORY = "category"

    }
}
