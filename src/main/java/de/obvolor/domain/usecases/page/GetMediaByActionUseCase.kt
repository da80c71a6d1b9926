/*
 * Suspending contract for finding the media element an action id points to, or null.
 */
package de.obvolor.domain.usecases.page

import de.obvolor.domain.model.PageElement

interface GetMediaByActionUseCase {

    suspend fun execute(actionId: String): PageElement.Media?
}
