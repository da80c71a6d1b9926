/*
 * Contract for switching one permission type on or off.
 */
package de.obvolor.domain.usecases.permissions

import de.obvolor.domain.model.Permission

interface SetPermissionUseCase {

    fun execute(permission: Permission.PermissionType, isEnabled: Boolean)
}
