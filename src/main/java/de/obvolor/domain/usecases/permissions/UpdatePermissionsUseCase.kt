/*
 * Declares a synchronous, argument-free step that refreshes stored permissions.
 */
package de.obvolor.domain.usecases.permissions

interface UpdatePermissionsUseCase {

    fun execute()
}
