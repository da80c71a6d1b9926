// Stand-in for the INFOnline survey SDK (not served): keeps the last invitation it is asked for.
package de.infonline.android.qdslib

import android.content.Context

class QdsInappWrapper(context: Context) {

    fun showSurveyInvitation(surveyId: String, countryCode: String, trackingAccepted: Boolean) {
        lastInvitation = Triple(surveyId, countryCode, trackingAccepted)
    }

    companion object {
        var lastInvitation: Triple<String, String, Boolean>? = null
            private set
    }
}
