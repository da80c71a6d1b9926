/*
 * Contract for observing the sound quality setting as a LiveData String.
 */
package de.obvolor.domain.usecases.settings

import androidx.lifecycle.LiveData

interface GetSoundQualityUseCase {

    fun execute(): LiveData<String>
}
