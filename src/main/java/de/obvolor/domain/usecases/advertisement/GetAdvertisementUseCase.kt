package de.obvolor.domain.usecases.advertisement

import de.obvolor.domain.model.AdvertisementPage

interface GetAdvertisementUseCase {

    /**
     * The fetched advertisement, marked as shown.
     */
    suspend fun execute(): AdvertisementPage
}
