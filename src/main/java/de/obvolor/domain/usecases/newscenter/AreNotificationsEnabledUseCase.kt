/*
 * Declares a synchronous check of whether notifications are enabled.
 */
package de.obvolor.domain.usecases.newscenter

interface AreNotificationsEnabledUseCase {

    fun execute(): Boolean
}
