/*
 * Contract for logging an Infonline event with an optional category.
 */
package de.obvolor.domain.usecases.tracking

import de.obvolor.domain.repositories.TrackingRepository

interface LogInfonlineEventUseCase {

    fun execute(event: TrackingRepository.InfonlineEvents, category: String?)
}
