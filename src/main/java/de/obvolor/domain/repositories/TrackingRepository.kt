/*
 * Tracking interface for Firebase events, INFOnline events and page or media measurements; the
 * enum lists the player actions reported to INFOnline.
 */
package de.obvolor.domain.repositories

import android.os.Bundle

interface TrackingRepository {

    fun logFirebaseEvent(eventName: String, bundle: Bundle)

    fun logInfonlineEvent(event: InfonlineEvents, category: String?, comment: String?, customParams: Map<String, String>?)

    suspend fun logPage(title: String)

    suspend fun logMedia(id: String)

    enum class InfonlineEvents {
        PLAY, NEXT, PAUSE, STOP, SEEK_FORWARD, SEEK_BACK, REPLAY, PREVIOUS
    }
}
