/*
 * Subcomponent over the empty OnboardingModule that declares no injection targets or provisions.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.OnboardingModule

@Subcomponent(modules = [OnboardingModule::class])
interface OnboardingComponent {}
