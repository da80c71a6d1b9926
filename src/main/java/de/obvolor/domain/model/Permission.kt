/*
 * Pairs one of two permission kinds with a boolean status.
 */
package de.obvolor.domain.model

data class Permission(val type: PermissionType, val status: Boolean) {
    enum class PermissionType {
        AGOF,
        FIREBASE
    }
}
