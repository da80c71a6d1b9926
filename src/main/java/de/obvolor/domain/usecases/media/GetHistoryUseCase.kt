/*
 * Contract for observing the media history as a LiveData list of entries.
 */
package de.obvolor.domain.usecases.media

import androidx.lifecycle.LiveData
import de.obvolor.domain.model.PageElement

interface GetHistoryUseCase {

    fun execute(): LiveData<List<PageElement.MediaHistory>>
}
