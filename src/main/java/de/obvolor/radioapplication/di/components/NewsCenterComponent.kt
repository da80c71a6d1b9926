/*
 * Subcomponent that injects both the news-center page and its options fragment; both get factories
 * built with the same NewsCenterModule title.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.NewsCenterModule
import de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterPageFragment
import de.obvolor.radioapplication.features.pages.newscenter.options.NewsOptionsFragment

@Subcomponent(modules = [NewsCenterModule::class])
interface NewsCenterComponent {
    fun inject(newsCenterPageFragment: NewsCenterPageFragment)

    fun inject(newsOptionsFragment: NewsOptionsFragment)
}
