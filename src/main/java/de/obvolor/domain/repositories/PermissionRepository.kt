/*
 * Declares permission flags by type, read once or as LiveData and written singly, plus a remote
 * permission list and a suspending check that permissions are set.
 */
package de.obvolor.domain.repositories

import androidx.lifecycle.LiveData
import de.obvolor.domain.model.Permission

interface PermissionRepository {

    fun isPermissionEnabled(permission: Permission.PermissionType): Boolean

    fun isPermissionEnabledLive(permission: Permission.PermissionType): LiveData<Boolean>

    fun setPermission(permission: Permission.PermissionType, isEnabled: Boolean)

    fun getRemotePermissions(): List<Permission>

    suspend fun arePermissionsSet(): Boolean
}
