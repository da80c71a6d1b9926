/*
 * Contract for observing whether the news center indicator is active.
 */
package de.obvolor.domain.usecases.menu

import androidx.lifecycle.LiveData

interface GetIsNewsCenterIndicatorActiveUseCase {

    fun execute(): LiveData<Boolean>
}
