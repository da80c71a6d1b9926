/*
 * Contract for building the news center options page, returned directly rather than by suspending.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.model.NewsCenterOptionsPage

interface GetNewsCenterOptionsPageUseCase {

    fun execute(): NewsCenterOptionsPage
}
