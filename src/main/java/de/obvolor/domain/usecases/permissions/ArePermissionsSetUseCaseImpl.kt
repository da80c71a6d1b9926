/*
 * Returns the permission repository's answer to whether permissions are set, suspending until it
 * is available; nothing is cached here.
 */
package de.obvolor.domain.usecases.permissions

import de.obvolor.domain.repositories.PermissionRepository

class ArePermissionsSetUseCaseImpl(
    private val permissionRepository: PermissionRepository
) : ArePermissionsSetUseCase {

    override suspend fun execute(): Boolean {
        return permissionRepository.arePermissionsSet()
    }
}
