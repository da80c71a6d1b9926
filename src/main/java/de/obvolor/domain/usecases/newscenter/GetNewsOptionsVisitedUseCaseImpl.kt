/*
 * Returns the repository's LiveData flag for the news options visit directly;
 * SetNewsOptionsVisitedUseCase is the separate call whose repository method sets that visited
 * state.
 */
package de.obvolor.domain.usecases.newscenter

import androidx.lifecycle.LiveData
import de.obvolor.domain.repositories.NewsCenterRepository

class GetNewsOptionsVisitedUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : GetNewsOptionsVisitedUseCase {

    override fun execute(): LiveData<Boolean> {
        return newsCenterRepository.getNewsOptionsHaveBeenVisited()
    }
}
