/*
 * Suspending contract for loading one page by its numeric id.
 */
package de.obvolor.domain.usecases.page

import de.obvolor.domain.model.Page

interface GetPageByIdUseCase {

    suspend fun execute(id: Long): Page
}
