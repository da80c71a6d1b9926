/*
 * Contract for asking whether an in-app review prompt is due.
 */
package de.obvolor.domain.usecases.settings

interface IsInAppReviewDueUseCase {

    fun execute(): Boolean
}
