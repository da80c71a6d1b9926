/*
 * Provides the news-center ViewModel factory. Eight use cases cover reading, visiting and deleting
 * notifications and enabling interests. They all wrap the single NewsCenterRepository injected for
 * one provider call, so within one ViewModel they act on the same repository instance. The title
 * comes from the module instance passed to plus.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.domain.repositories.NewsCenterRepository
import de.obvolor.domain.usecases.newscenter.AreNotificationsEnabledUseCaseImpl
import de.obvolor.domain.usecases.newscenter.DeleteNotificationUseCaseImpl
import de.obvolor.domain.usecases.newscenter.EnableInterestUseCaseImpl
import de.obvolor.domain.usecases.newscenter.GetNewsCenterNotificationsUseCaseImpl
import de.obvolor.domain.usecases.newscenter.GetNewsCenterOptionsPageUseCaseImpl
import de.obvolor.domain.usecases.newscenter.GetNewsOptionsVisitedUseCaseImpl
import de.obvolor.domain.usecases.newscenter.SetNewsOptionsVisitedUseCaseImpl
import de.obvolor.domain.usecases.newscenter.SetNotificationVisitedUseCaseImpl
import de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel
import de.obvolor.radioapplication.utils.viewModelFactory

/**
 * title names the interests page.
 */
@Module
class NewsCenterModule(private val title: String) {

    /**
     * Both fragments of NewsCenterComponent get their factory from this provider, so each builds
     * NewsCenterViewModel with this same title.
     */
    @Provides
    fun factory(newsCenter: NewsCenterRepository): ViewModelProvider.Factory = viewModelFactory {
        NewsCenterViewModel(
            title, GetNewsCenterNotificationsUseCaseImpl(newsCenter), GetNewsOptionsVisitedUseCaseImpl(newsCenter),
            GetNewsCenterOptionsPageUseCaseImpl(newsCenter), AreNotificationsEnabledUseCaseImpl(newsCenter),
            SetNotificationVisitedUseCaseImpl(newsCenter), DeleteNotificationUseCaseImpl(newsCenter),
            SetNewsOptionsVisitedUseCaseImpl(newsCenter), EnableInterestUseCaseImpl(newsCenter)
        )
    }
}
