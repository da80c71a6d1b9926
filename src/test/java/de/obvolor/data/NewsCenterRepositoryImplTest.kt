/*
 * Tests the news-center repository on an in-memory database, with a notification-manager data
 * source built from the test context. The tests show that saveNotificationToDB keeps a
 * notification only if its category's interest is enabled at the moment of saving. After saving,
 * each notification is addressed by its date. The indicator is an observable that is true while an
 * unvisited notification exists. The options-page use case turns every switch type into an
 * observable active flag taken from the interests.
 */
package de.obvolor.data

import de.obvolor.await
import de.obvolor.data.repository.NewsCenterRepositoryImpl
import de.obvolor.data.source.db.dto.NewsCenter
import de.obvolor.data.source.system.NotificationManagerDataSourceImpl
import de.obvolor.context
import de.obvolor.domain.model.NewsCenterOptionSwitch.SwitchType
import de.obvolor.domain.repositories.NewsCenterRepository.NotificationCategory
import de.obvolor.domain.usecases.newscenter.GetNewsCenterOptionsPageUseCaseImpl
import de.obvolor.memoryDb
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import de.obvolor.ProvidersRunner

@RunWith(ProvidersRunner::class)
class NewsCenterRepositoryImplTest {
    /**
     * The test and the repository share this dao, so rows the test inserts directly are seen by
     * the repository.
     */
    private val dao = memoryDb().dataDao()
    private val repository = NewsCenterRepositoryImpl(dao, NotificationManagerDataSourceImpl(context))

    @Test
    fun onlyFollowedCategoriesAreSaved() = runBlocking {
        // News is not followed yet, so this save is dropped and the list stays empty.
        repository.saveNotificationToDB(NotificationCategory.News, "t1", "s", "https://a.example", false, Date(1))
        assertTrue(repository.getNewsCenterNotificationItems().await()!!.isEmpty())
        repository.enableInterest(NotificationCategory.News, true)
        repository.saveNotificationToDB(NotificationCategory.News, "t2", "s", "https://a.example", false, Date(2))
        // Turning the interest off again drops t3, leaving only t2.
        repository.enableInterest(NotificationCategory.News, false)
        repository.saveNotificationToDB(NotificationCategory.News, "t3", "s", "https://a.example", false, Date(3))
        assertEquals(listOf("t2"), repository.getNewsCenterNotificationItems().await()!!.map { it.title })
    }

    @Test
    fun visitedStateDrivesTheIndicator() = runBlocking {
        repository.enableInterest(NotificationCategory.Weather, true)
        repository.saveNotificationToDB(NotificationCategory.Weather, "t", "s", "https://a.example", false, Date(5))
        assertTrue(repository.getIsNewsCenterIndicatorActive().await()!!)
        repository.setNewsNotificationHasBeenVisited(Date(5), true)
        // The condition makes the read wait for the indicator to turn off after the visit.
        assertFalse(repository.getIsNewsCenterIndicatorActive().await { !it }!!)
        repository.setNewsNotificationHasBeenVisited(Date(5), false)
        assertTrue(repository.getIsNewsCenterIndicatorActive().await { it }!!)
        // Deleting the only notification clears the indicator as well.
        repository.deleteNewsNotification(Date(5))
        assertFalse(repository.getIsNewsCenterIndicatorActive().await { !it }!!)
    }

    @Test
    fun optionsPageSwitchesFollowTheInterests() = runBlocking {
        // Seeds the news center row that the argument-less setter below then marks as visited.
        dao.insertNewsCenter(NewsCenter())
        repository.setNewsOptionsHaveBeenVisited()
        assertTrue(repository.getNewsOptionsHaveBeenVisited().await { it }!!)
        repository.enableInterest(NotificationCategory.Events, true)
        val page = GetNewsCenterOptionsPageUseCaseImpl(repository).execute()
        // One option per switch type, in the enum's order.
        assertEquals(SwitchType.values().toList(), page.options.map { it.type })
        // Only Events was enabled, so only the fourth switch is active; the other interests have
        // no row and read false.
        assertEquals(listOf(false, false, false, true, false), page.options.map { it.isActive.await()!! })
    }
}
