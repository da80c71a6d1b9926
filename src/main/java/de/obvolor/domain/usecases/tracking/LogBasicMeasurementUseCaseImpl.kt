/*
 * Routes a measurement to the tracking repository: a Page is logged by its title, anything else by
 * its media id.
 */
package de.obvolor.domain.usecases.tracking

import de.obvolor.domain.repositories.TrackingRepository

class LogBasicMeasurementUseCaseImpl(
    private val trackingRepository: TrackingRepository
) : LogBasicMeasurementUseCase {

    override suspend fun execute(basicMeasurement: LogBasicMeasurementUseCase.BasicMeasurement) {
        if (basicMeasurement is LogBasicMeasurementUseCase.BasicMeasurement.Page) {
            trackingRepository.logPage(basicMeasurement.title)
        } else {
            // The else branch treats every non-Page measurement as Media.
            trackingRepository.logMedia((basicMeasurement as LogBasicMeasurementUseCase.BasicMeasurement.Media).id)
        }
    }
}
