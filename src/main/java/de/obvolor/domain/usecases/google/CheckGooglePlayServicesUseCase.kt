package de.obvolor.domain.usecases.google

interface CheckGooglePlayServicesUseCase {

    /**
     * Throws GoogleRepository.GooglePlayResolvableException or GooglePlayNotAvailable.
     */
    fun execute()
}
