/*
 * Builds the news center options page from five switches, one per notification category, each
 * paired with the repository's LiveData for that category's interest flag. The method reads no
 * flag values itself; whoever observes each LiveData sees the current state and later changes. It
 * is not suspending, since it only collects LiveData handles.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.model.NewsCenterOptionSwitch
import de.obvolor.domain.model.NewsCenterOptionsPage
import de.obvolor.domain.repositories.NewsCenterRepository

class GetNewsCenterOptionsPageUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : GetNewsCenterOptionsPageUseCase {

    override fun execute(): NewsCenterOptionsPage {
        // Each call builds a new list in the fixed order NEWS, LIVESTREAM, CITYLIGHTS, EVENTS,
        // WEATHER.
        val options = mutableListOf<NewsCenterOptionSwitch>().apply {
            add(
                NewsCenterOptionSwitch(
                    NewsCenterOptionSwitch.SwitchType.NEWS,
                    newsCenterRepository.isInterestEnabledLive(NewsCenterRepository.NotificationCategory.News)
                )
            )
            add(
                NewsCenterOptionSwitch(
                    NewsCenterOptionSwitch.SwitchType.LIVESTREAM,
                    newsCenterRepository.isInterestEnabledLive(NewsCenterRepository.NotificationCategory.Livestream)
                )
            )
            add(
                NewsCenterOptionSwitch(
                    NewsCenterOptionSwitch.SwitchType.CITYLIGHTS,
                    newsCenterRepository.isInterestEnabledLive(NewsCenterRepository.NotificationCategory.Citylights)
                )
            )
            add(
                NewsCenterOptionSwitch(
                    NewsCenterOptionSwitch.SwitchType.EVENTS,
                    newsCenterRepository.isInterestEnabledLive(NewsCenterRepository.NotificationCategory.Events)
                )
            )
            // A category added to NotificationCategory gets no switch unless another add is
            // written here.
            add(
                NewsCenterOptionSwitch(
                    NewsCenterOptionSwitch.SwitchType.WEATHER,
                    newsCenterRepository.isInterestEnabledLive(NewsCenterRepository.NotificationCategory.Weather)
                )
            )
        }
        // Only the options list carries repository data; the first argument is fixed.
        return NewsCenterOptionsPage("", options)
    }

}
