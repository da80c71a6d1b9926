/*
 * Subcomponent that injects ChooseBackendActivity; its factory pairs the backend URL use cases
 * with the shared data-fetching use case.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.SwitchBackendsModule
import de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendActivity

@Subcomponent(modules = [SwitchBackendsModule::class])
interface SwitchBackendsComponent {
    fun inject(chooseBackendActivity: ChooseBackendActivity)
}
