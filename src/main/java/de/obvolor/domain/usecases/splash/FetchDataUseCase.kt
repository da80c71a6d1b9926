package de.obvolor.domain.usecases.splash

interface FetchDataUseCase {

    /**
     * Loads the content from the chosen backend into the database.
     */
    suspend fun execute()
}
