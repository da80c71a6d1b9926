/*
 * Suspending contract for storing a new sound quality value.
 */
package de.obvolor.domain.usecases.settings

interface SetSoundQualityUseCase {

    suspend fun execute(soundQuality: String)
}
