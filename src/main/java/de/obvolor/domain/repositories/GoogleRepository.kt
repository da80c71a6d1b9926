package de.obvolor.domain.repositories

interface GoogleRepository {

    /**
     * Returns when Google Play services are usable, else throws one of the two exceptions below.
     */
    @Throws(GooglePlayResolvableException::class, GooglePlayNotAvailable::class)
    fun checkGooglePlayServices()

    class GooglePlayResolvableException(val result: Int) : Exception("Google Play services need a resolution: $result")

    class GooglePlayNotAvailable : Exception("Google Play services are not available")
}
