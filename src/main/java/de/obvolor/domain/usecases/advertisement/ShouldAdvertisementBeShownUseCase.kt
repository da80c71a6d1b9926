/*
 * Contract for deciding whether an advertisement is shown, answered as one Boolean.
 */
package de.obvolor.domain.usecases.advertisement

interface ShouldAdvertisementBeShownUseCase {

    fun execute(): Boolean
}
