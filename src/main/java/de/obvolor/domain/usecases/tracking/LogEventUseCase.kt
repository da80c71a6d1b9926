/*
 * Contract for logging a named event with its parameters held in a Bundle.
 */
package de.obvolor.domain.usecases.tracking

import android.os.Bundle

interface LogEventUseCase {

    fun execute(eventName: String, bundle: Bundle)
}
