/*
 * Returns the media repository's LiveData of history entries directly, so callers observe the
 * repository's updates rather than one snapshot taken here.
 */
package de.obvolor.domain.usecases.media

import androidx.lifecycle.LiveData
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.repositories.MediaRepository

class GetHistoryUseCaseImpl(
    private val mediaRepository: MediaRepository
) : GetHistoryUseCase {

    override fun execute(): LiveData<List<PageElement.MediaHistory>> {
        return mediaRepository.getHistory()
    }
}
