/*
 * Contract for observing whether the news options have been visited.
 */
package de.obvolor.domain.usecases.newscenter

import androidx.lifecycle.LiveData

interface GetNewsOptionsVisitedUseCase {

    fun execute(): LiveData<Boolean>
}
