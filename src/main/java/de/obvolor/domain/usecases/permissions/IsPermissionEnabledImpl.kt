/*
 * Returns the permission repository's LiveData for one permission type, so each type is observed
 * separately and later changes to it arrive through that LiveData.
 */
package de.obvolor.domain.usecases.permissions

import androidx.lifecycle.LiveData
import de.obvolor.domain.model.Permission
import de.obvolor.domain.repositories.PermissionRepository

class IsPermissionEnabledImpl(
    private val permissionRepository: PermissionRepository
) : IsPermissionEnabled {

    override fun execute(permission: Permission.PermissionType): LiveData<Boolean> {
        return permissionRepository.isPermissionEnabledLive(permission)
    }
}
