/*
 * Suspending contract for fetching the default player element; null means there is none.
 */
package de.obvolor.domain.usecases.media

import de.obvolor.domain.model.PlayerElement

interface GetDefaultMediaUseCase {

    suspend fun execute(): PlayerElement?
}
