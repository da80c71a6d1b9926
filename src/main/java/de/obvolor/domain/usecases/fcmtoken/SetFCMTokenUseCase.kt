/*
 * Contract for storing a new FCM token as a plain String.
 */
package de.obvolor.domain.usecases.fcmtoken

interface SetFCMTokenUseCase {

    fun execute(token: String)
}
