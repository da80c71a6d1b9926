/*
 * Contract for reading which backend URL is currently selected, given as an index.
 */
package de.obvolor.domain.usecases.backend

interface GetBackendUrlIndexUseCase {

    fun execute(): Int
}
