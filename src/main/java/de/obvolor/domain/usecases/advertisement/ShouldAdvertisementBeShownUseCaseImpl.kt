/*
 * Answers the advertisement question through the repository by first counting the call as a
 * restart and then reading the repository's flag, so every call changes the stored count.
 */
package de.obvolor.domain.usecases.advertisement

import de.obvolor.domain.repositories.AdvertisementRepository

class ShouldAdvertisementBeShownUseCaseImpl(
    private val advertisementRepository: AdvertisementRepository
) : ShouldAdvertisementBeShownUseCase {

    override fun execute(): Boolean {
        return advertisementRepository.run {
            // Each start counts as a restart.
            incrementRestartCounterForAdvertisement()
            // Read only after the increment, so whatever this flag derives from the counter
            // already includes the current call; calling execute twice per start counts two
            // restarts.
            shouldAdvertisementBeShown
        }
    }
}
