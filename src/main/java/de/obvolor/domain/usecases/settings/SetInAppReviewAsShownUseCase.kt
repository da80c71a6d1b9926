/*
 * Contract for recording that the in-app review prompt has been shown.
 */
package de.obvolor.domain.usecases.settings

interface SetInAppReviewAsShownUseCase {

    fun execute()
}
