/*
 * Returns the news center repository's LiveData flag directly, so callers observe changes instead
 * of reading one value; nothing is mapped or combined at this level.
 */
package de.obvolor.domain.usecases.menu

import androidx.lifecycle.LiveData
import de.obvolor.domain.repositories.NewsCenterRepository

class GetIsNewsCenterIndicatorActiveUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : GetIsNewsCenterIndicatorActiveUseCase {

    override fun execute(): LiveData<Boolean> {
        return newsCenterRepository.getIsNewsCenterIndicatorActive()
    }
}
