/*
 * Contract for reading the stored FCM token as a non-null String.
 */
package de.obvolor.domain.usecases.fcmtoken

interface GetFCMTokenUseCase {

    fun execute(): String
}
