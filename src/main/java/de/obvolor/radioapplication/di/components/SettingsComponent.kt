/*
 * Subcomponent that injects SettingsPageFragment; its factory mixes settings and permission
 * bindings from both root modules.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.SettingsModule
import de.obvolor.radioapplication.features.pages.settings.SettingsPageFragment

@Subcomponent(modules = [SettingsModule::class])
interface SettingsComponent {
    fun inject(settingsPageFragment: SettingsPageFragment)
}
