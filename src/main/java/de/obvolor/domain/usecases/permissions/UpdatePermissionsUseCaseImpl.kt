/*
 * Copies each remote permission's status into the local store by type, with one setPermission call
 * per entry.
 */
package de.obvolor.domain.usecases.permissions

import de.obvolor.domain.repositories.PermissionRepository

class UpdatePermissionsUseCaseImpl(
    private val permissionRepository: PermissionRepository
) : UpdatePermissionsUseCase {

    override fun execute() {
        // An empty remote list changes nothing, and types absent remotely keep their stored value.
        permissionRepository.getRemotePermissions().forEach { permission ->
            permissionRepository.setPermission(
                permission = permission.type,
                isEnabled = permission.status
            )
        }
    }

}
