/*
 * Contract for choosing the active backend by its position in the list.
 */
package de.obvolor.domain.usecases.backend

interface SwitchBackendUseCase {

    fun execute(position: Int)
}
