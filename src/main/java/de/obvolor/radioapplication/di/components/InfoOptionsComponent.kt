/*
 * Subcomponent over InfoOptionsModule that declares no injection targets or provision methods.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.InfoOptionsModule

@Subcomponent(modules = [InfoOptionsModule::class])
interface InfoOptionsComponent {}
