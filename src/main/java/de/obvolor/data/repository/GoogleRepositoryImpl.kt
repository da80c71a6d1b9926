/*
 * Asks Google Play services whether they are usable on this device and turns each status other
 * than success into one of the two GoogleRepository exceptions.
 */
package de.obvolor.data.repository

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import de.obvolor.domain.repositories.GoogleRepository

class GoogleRepositoryImpl(private val context: Context) : GoogleRepository {

    override fun checkGooglePlayServices() {
        val availability = GoogleApiAvailability.getInstance()
        val result = availability.isGooglePlayServicesAvailable(context)
        if (result == ConnectionResult.SUCCESS) return
        // The exception keeps the status code; any other failing status ends at the next line.
        if (availability.isUserResolvableError(result)) throw GoogleRepository.GooglePlayResolvableException(result)
        throw GoogleRepository.GooglePlayNotAvailable()
    }
}
