/*
 * Receives Firebase Cloud Messaging pushes, checks them and posts one system notification that
 * opens RadioActivity with the message's link. onCreate injects dependencies before the superclass
 * runs, so the use-case fields are set before the token and message callbacks read them.
 * onMessageReceived lowercases the data keys, checks the notification, body and url, and
 * normalises the url. A valid category the user follows is saved to the news center and posted
 * with the news-center action; other messages are posted with the plain action. Exceptions are
 * caught and handed to throwOrRecord.
 */
package de.obvolor.radioapplication.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Patterns
import android.webkit.URLUtil

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import de.obvolor.data.utils.Extensions.beginWithUpperCase
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.repositories.NewsCenterRepository.NotificationCategory
import de.obvolor.domain.usecases.fcmtoken.SetFCMTokenUseCase
import de.obvolor.domain.usecases.newscenter.IsInterestEnabledUseCase
import de.obvolor.domain.usecases.newscenter.SaveNotificationToDBUseCase
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.utils.isValid

import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

class FirebaseMessagingServiceImpl : FirebaseMessagingService() {

    companion object {
        val TAG = FirebaseMessagingServiceImpl::class.java.name
    }

    @Inject
    lateinit var saveNotificationToDBUseCase: SaveNotificationToDBUseCase

    @Inject
    lateinit var isInterestEnabledUseCase: IsInterestEnabledUseCase

    @Inject
    lateinit var setFCMTokenUseCase: SetFCMTokenUseCase


    override fun onCreate() {
        injectDependencies(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        setFCMTokenUseCase.execute(token)
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Keys are lowercased with Locale.ROOT so that "URL" or "Category" match the lookups below
        // whatever the sender's casing; two keys differing only in case collapse into one.
        val data = remoteMessage.data.mapKeys {
            it.key.lowercase(Locale.ROOT)
        }


        // The result later goes to NotificationCategory.valueOf, which is case-sensitive.
        val category = data["category"]?.beginWithUpperCase()

        // A missing notification or body always ends processing here. Whether a missing or invalid
        // url does depends on throwOrRecord; if it does not throw, the code below falls back to
        // the station website.
        kotlin.runCatching{
            if (remoteMessage.notification == null) {
                throw Exception("Message rejected: doesn't have notification ")
            }

            if (data["url"] == null) {
                Exception("Message rejected: doesn't have url").throwOrRecord()
            }
            data["url"]?.let { Patterns.WEB_URL.matcher(it).takeIf { it.matches() }} ?: Exception("Message rejected: url invalid ${data["url"]}").throwOrRecord()
            val title = remoteMessage.notification?.title
            val body = remoteMessage.notification?.body ?: throw Exception("Message rejected: doesn't have notification body")
            // Invalid or missing URLs fall back to the website; URLs without scheme get https
            val url: String = data["url"]?.takeIf { Patterns.WEB_URL.matcher(it).matches() }?.let {
                if (!URLUtil.isHttpUrl(it) && !URLUtil.isHttpsUrl(it)) {
                    "https://$it"
                } else it
            } ?: "https://www.station.example/"
            // A message of a news category the user follows is kept in the news center, under the
            // date its notification carries.
            val date = Date()
            // The && chain short-circuits, so subscribedToCategory only runs for a non-null, valid
            // category, because its valueOf would throw otherwise. runBlocking holds the callback
            // thread until each use case returns.
            if (category != null && category.isValid<NotificationCategory>() && runBlocking { subscribedToCategory(this@FirebaseMessagingServiceImpl, category) }) {
                runBlocking { saveNotificationToDb(this@FirebaseMessagingServiceImpl, category, title, body, url, date) }
                // The same Date goes to the database and the intent extra, so a tap can find the
                // saved entry.
                sendNotification("ACTION_NOTIFICATION_NEWS_CENTER", title, body, url, category, title ?: "", body, date)
            } else sendNotification(
                intentAction = "ACTION_NOTIFICATION",
                messageTitle=title,
                messageBody = body,
                url = url
            )
        }.exceptionOrNull()?.throwOrRecord()
    }



    private fun sendNotification(
        intentAction: String,
        messageTitle: String?,
        messageBody: String,
        url: String,
        category: String? = null,
        title:String? = null,
        subtitle:String? = null,
        date: Date? = null,
    ) {
        val intent = Intent(this, RadioActivity::class.java).apply {
            action = intentAction
            addCategory(Intent.CATEGORY_LAUNCHER)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("url", url)
            if (title != null) {
                putExtra("title", title)
            }
            if (subtitle != null) {
                putExtra("subtitle", subtitle)
            }
            if (date != null) {
                putExtra("date", date.time)
            }
            if (category != null) {
                putExtra("category", category)
            }
        }
        // Because the request code is fixed at 0 and FLAG_UPDATE_CURRENT is set, every
        // notification shares one PendingIntent whose extras are replaced by those of the newest
        // message.
        var requestCode = 0
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else{
            PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        }

        val channelId = "de.obvolor.domain.notifications.NEWS"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setLargeIcon(ContextCompat.getDrawable(this, R.mipmap.ic_launcher)!!.toBitmap())
            .setSmallIcon(R.drawable.ic_notification)
            .setContentText(messageBody)
            .apply {
                messageTitle?.let {
                    setContentTitle(it)
                }
            }
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not recreate it, so running this for
            // every message is harmless.
            val channel = NotificationChannel(channelId,
                "news channel",
                NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // With a fixed id, each new notification replaces the previous one instead of stacking.
        val notificationId = 20002
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    private fun injectDependencies(context: Context) {
        (context.applicationContext as RadioApplication).appComponent.inject(this)
    }
}
