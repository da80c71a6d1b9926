/*
 * Marks the news options as visited through the repository; it takes no argument, so this use case
 * can set the flag but never reset it.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository

class SetNewsOptionsVisitedUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : SetNewsOptionsVisitedUseCase {

    override suspend fun execute() {
        newsCenterRepository.setNewsOptionsHaveBeenVisited()
    }
}
