// Stand-in for the INFOnline measurement SDK (not served): keeps what it is given.
package de.infonline.lib

import android.content.Context

enum class IOLSessionPrivacySetting { LIN }

class IOLAudioEvent(
    val type: IOLAudioEventType,
    val category: String?,
    val comment: String?,
    val customParams: Map<String, String>?
) {
    enum class IOLAudioEventType { Play, Pause, Stop, Next, Previous, SeekForward, SeekBack, Replay }
}

class IOLSession {
    var offerIdentifier: String? = null
        private set
    var privacySetting: IOLSessionPrivacySetting? = null
        private set
    val events = mutableListOf<IOLAudioEvent>()

    fun initIOLSession(context: Context, offerIdentifier: String, debug: Boolean, privacySetting: IOLSessionPrivacySetting) {
        this.offerIdentifier = offerIdentifier
        this.privacySetting = privacySetting
    }

    fun logEvent(event: IOLAudioEvent) {
        events.add(event)
    }
}
