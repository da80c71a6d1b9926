/*
 * Subcomponent that injects RadioActivity with the RadioViewModel factory AgofModule builds from
 * root bindings.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.AgofModule
import de.obvolor.radioapplication.features.RadioActivity

@Subcomponent(modules = [AgofModule::class])
interface AgofComponent {
    fun inject(radioActivity: RadioActivity)
}
