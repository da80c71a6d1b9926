/*
 * Runs the Google Play services check in GoogleRepository; any exception it throws reaches the
 * caller unchanged, since nothing is caught here.
 */
package de.obvolor.domain.usecases.google

import de.obvolor.domain.repositories.GoogleRepository

class CheckGooglePlayServicesUseCaseImpl(
    private val googleRepository: GoogleRepository
) : CheckGooglePlayServicesUseCase {

    override fun execute() {
        googleRepository.checkGooglePlayServices()
    }
}
