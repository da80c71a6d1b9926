/*
 * Contract for logging a basic measurement, either a page by its title or a media item by its id.
 */
package de.obvolor.domain.usecases.tracking

interface LogBasicMeasurementUseCase {

    suspend fun execute(basicMeasurement: BasicMeasurement)

    /**
     * Sealed with two cases, so a when over BasicMeasurement is exhaustive with just the Page and
     * Media branches.
     */
    sealed class BasicMeasurement {
        data class Page(val title: String) : BasicMeasurement()
        data class Media(val id: String) : BasicMeasurement()
    }
}
