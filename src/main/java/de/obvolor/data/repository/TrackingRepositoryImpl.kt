/*
 * Sends tracking data to three places: Firebase Analytics events, INFOnline audio events through
 * the injected IOLSession, and basic-measurement page and media hits through the data source. For
 * a media hit, logMedia first loads the element from the DataDao to build a title and a media kind
 * from its type. The basic-measurement calls suspend and throw whenever the response message is
 * not "success", so callers must handle that failure. The Firebase and INFOnline calls report no
 * result.
 */
package de.obvolor.data.repository

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import de.obvolor.data.source.basicMeasurement.BasicMeasurementDataSource
import de.obvolor.data.source.db.DataDao
import de.obvolor.domain.repositories.TrackingRepository
import de.infonline.lib.IOLAudioEvent
import de.infonline.lib.IOLSession

class TrackingRepositoryImpl(private val context: Context, private val iolSession: IOLSession, private val basicMeasurementDataSource: BasicMeasurementDataSource, private val db: DataDao) : TrackingRepository {
    override fun logFirebaseEvent(eventName: String, bundle: Bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)

    }

    override fun logInfonlineEvent(event: TrackingRepository.InfonlineEvents, category: String?, comment: String?, customParams: Map<String, String>?) {
        // The category is cut to at most 34 characters, and min keeps substring in range. A
        // 40-character category keeps its first 34 characters, a 10-character one passes
        // unchanged, and null stays null.
        iolSession.logEvent(IOLAudioEvent(event.toIOLAudioEvent(), category?.substring(0, minOf(category.length, 34)), comment, customParams))
    }

    override suspend fun logPage(title: String) {
        // Spaces in the title become hyphens, so "Top News" is sent as "Top-News". All other
        // characters pass unchanged.
        val result = basicMeasurementDataSource.sendBasicMeasurementPage("radiobrocken-app-android", title.replace(" ", "-"))

        // Any message other than exactly "success", including one that differs only in case,
        // counts as a failure.
        if (result.response.message != "success") {
            throw Exception("Basic Measurement Logging did not work for page with title: $title" +
                    " error: ${result.response.message}")
        }
    }

    override suspend fun logMedia(id: String) {
        val element = db.getElement(id)

        // For radioStream and audioNews the title is the element's headline. For podcastEpisode it
        // is the podcast headline and the episode headline joined by a hyphen, so "Show" and "Ep
        // 1" become "Show-Ep 1". Spaces are not replaced here, unlike in logPage. Any missing
        // headline throws.
        val title = when (element.type) {
            "radioStream"    -> element.headline ?: throw Exception("No Title for Basic Measurement for id: ${element.uid}")
            "audioNews"      -> element.headline ?: throw Exception("No Title for Basic Measurement for id: ${element.uid}")
            "podcastEpisode" -> {
                // The parent podcast is looked up by the episode's own id.
                val podcast = db.getPodcastByEpisodeId(id)
                "${podcast.headline ?: throw Exception("podcast title not available for id ${podcast.uid}")}-${element.headline ?: throw Exception("No Title for Basic Measurement for id: ${element.uid}")}"
            }
            else             -> throw Exception("unknown media type ${element.type} for Basic Measurement for id: ${element.uid}")
        }

        // Live streams are reported as stream and both on-demand kinds as audiofile. An unknown
        // type has already thrown in the title step above.
        val type = when (element.type) {
            "radioStream"                  -> "stream"
            "audioNews", "podcastEpisode" -> "audiofile"
            else                           -> throw Exception("unknown media type ${element.type} for Basic Measurement for id: ${element.uid}")
        }
        val result = basicMeasurementDataSource.sendBasicMeasurementMedia("radiobrocken-app-android", title, type)

        if (result.response.message != "success") {
            throw Exception("Basic Measurement Logging did not work for media with id: $id and title: $title" +
                    " error: ${result.response.message}")
        }
    }

    /**
     * Because this expression has no else branch, it compiles only while every InfonlineEvents
     * value has a case here.
     */
    private fun TrackingRepository.InfonlineEvents.toIOLAudioEvent() = when (this) {
        TrackingRepository.InfonlineEvents.PLAY         -> IOLAudioEvent.IOLAudioEventType.Play

        TrackingRepository.InfonlineEvents.NEXT         -> IOLAudioEvent.IOLAudioEventType.Next

        TrackingRepository.InfonlineEvents.PAUSE        -> IOLAudioEvent.IOLAudioEventType.Pause

        TrackingRepository.InfonlineEvents.STOP         -> IOLAudioEvent.IOLAudioEventType.Stop

        TrackingRepository.InfonlineEvents.SEEK_FORWARD -> IOLAudioEvent.IOLAudioEventType.SeekForward

        TrackingRepository.InfonlineEvents.SEEK_BACK    -> IOLAudioEvent.IOLAudioEventType.SeekBack

        TrackingRepository.InfonlineEvents.REPLAY       -> IOLAudioEvent.IOLAudioEventType.Replay

        TrackingRepository.InfonlineEvents.PREVIOUS     -> IOLAudioEvent.IOLAudioEventType.Previous
    }
}
