// Stand-in for the maker's player library (not served).
package de.dmhub.library.player.utils

import android.content.Context
import com.google.android.gms.cast.framework.CastContext

object Extensions {

    /**
     * Null where Cast can't start (no Cast options or no Play services device).
     */
    fun getCastContext(context: Context): CastContext? =
        try {
            CastContext.getSharedInstance(context)
        } catch (e: Exception) {
            null
        }
}
