/*
 * Subcomponent that injects HistoryFragment; the default title comes from the HistoryModule
 * instance passed to plus.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.HistoryModule
import de.obvolor.radioapplication.features.pages.history.HistoryFragment

@Subcomponent(modules = [HistoryModule::class])
interface HistoryComponent {
    fun inject(historyFragment: HistoryFragment)
}
