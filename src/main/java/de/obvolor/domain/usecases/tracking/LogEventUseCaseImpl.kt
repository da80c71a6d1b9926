/*
 * Sends the event name and the Bundle to the tracking repository's logFirebaseEvent unchanged; the
 * same Bundle object is passed on, so later changes to it by the caller are not isolated here.
 */
package de.obvolor.domain.usecases.tracking

import android.os.Bundle
import de.obvolor.domain.repositories.TrackingRepository

class LogEventUseCaseImpl(
    private val trackingRepository: TrackingRepository
) : LogEventUseCase {

    override fun execute(eventName: String, bundle: Bundle) {
        trackingRepository.logFirebaseEvent(eventName, bundle)
    }
}
