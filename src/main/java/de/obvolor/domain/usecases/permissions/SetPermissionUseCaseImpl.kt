/*
 * Sets one permission type to the given state through the permission repository; the call does not
 * suspend, so it runs on whichever thread calls execute.
 */
package de.obvolor.domain.usecases.permissions

import de.obvolor.domain.model.Permission
import de.obvolor.domain.repositories.PermissionRepository

class SetPermissionUseCaseImpl(
    private val permissionRepository: PermissionRepository
) : SetPermissionUseCase {

    override fun execute(permission: Permission.PermissionType, isEnabled: Boolean) {
        permissionRepository.setPermission(permission, isEnabled)
    }
}
