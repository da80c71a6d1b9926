/*
 * Subcomponent that injects SplashFragment with a factory combining data fetching, the
 * advertisement check and the permission checks from the root graph.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.SplashModule
import de.obvolor.radioapplication.features.splash.SplashFragment

@Subcomponent(modules = [SplashModule::class])
interface SplashComponent {
    fun inject(splashFragment: SplashFragment)
}
