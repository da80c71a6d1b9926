package de.obvolor.domain.usecases.permissions

interface ArePermissionsSetUseCase {

    /**
     * False while the consent layer still has to be shown.
     */
    suspend fun execute(): Boolean
}
