/*
 * Fetches the advertisement and only then marks it as shown; if the fetch throws, the shown flag
 * is left unchanged.
 */
package de.obvolor.domain.usecases.advertisement

import de.obvolor.domain.model.AdvertisementPage
import de.obvolor.domain.repositories.AdvertisementRepository

class GetAdvertisementUseCaseImpl(
    private val advertisementRepository: AdvertisementRepository
) : GetAdvertisementUseCase {

    override suspend fun execute(): AdvertisementPage {
        return advertisementRepository.getAdvertisement().also { advertisementRepository.setAdvertisementAsShown() }
    }
}
