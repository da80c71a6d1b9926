/*
 * Subcomponent that injects PageFragment with MediaModule's PageViewModel factory, which uses the
 * shared singleton player.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.MediaModule
import de.obvolor.radioapplication.features.pages.page.PageFragment

@Subcomponent(modules = [MediaModule::class])
interface MediaComponent {
    fun inject(pageFragment: PageFragment)
}
