package de.obvolor.domain.usecases.page

import de.obvolor.domain.model.Page

interface GetListPageUseCase {

    /**
     * The page behind the toolbar icon.
     */
    suspend fun execute(): Page
}
