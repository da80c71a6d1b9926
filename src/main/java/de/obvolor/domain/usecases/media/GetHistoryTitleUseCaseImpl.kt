/*
 * Returns the media repository's history title unchanged, including a null result, with no default
 * substituted here.
 */
package de.obvolor.domain.usecases.media

import de.obvolor.domain.repositories.MediaRepository

class GetHistoryTitleUseCaseImpl(
    private val mediaRepository: MediaRepository
) : GetHistoryTitleUseCase {

    override suspend fun execute(): String? {
        return mediaRepository.getHistoryTitle()
    }
}
