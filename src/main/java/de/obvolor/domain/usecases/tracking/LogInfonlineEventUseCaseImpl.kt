/*
 * Logs an Infonline event and its category through the tracking repository, filling the
 * repository's two further parameters with null.
 */
package de.obvolor.domain.usecases.tracking

import de.obvolor.domain.repositories.TrackingRepository

class LogInfonlineEventUseCaseImpl(
    private val trackingRepository: TrackingRepository
) : LogInfonlineEventUseCase {

    override fun execute(event: TrackingRepository.InfonlineEvents, category: String?) {
        // The category may be null and is passed on as is, next to the two fixed null arguments.
        trackingRepository.logInfonlineEvent(event, category, null, null)
    }
}
