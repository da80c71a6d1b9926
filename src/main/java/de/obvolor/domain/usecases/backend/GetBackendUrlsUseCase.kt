/*
 * Contract for reading the full list of backend URLs that can be chosen from.
 */
package de.obvolor.domain.usecases.backend

interface GetBackendUrlsUseCase {

    fun execute(): List<String>
}
