/*
 * Tests CatalogueViewModel with fake use cases: a catalogue with fixed tabs and an optional top
 * bar, a logger that records each event name with its title, and a news center indicator that is
 * always off. Each view model is returned only after its pages equal the given tabs.
 */
package de.obvolor.radioapplication.features

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import de.obvolor.await
import de.obvolor.domain.model.Catalogue
import de.obvolor.domain.model.TabElement
import de.obvolor.domain.model.TabElement.Companion.PageType
import de.obvolor.domain.usecases.menu.GetCatalogueUseCase
import de.obvolor.domain.usecases.menu.GetIsNewsCenterIndicatorActiveUseCase
import de.obvolor.domain.usecases.tracking.LogEventUseCase
import de.obvolor.radioapplication.features.catalogue.CatalogueViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import de.obvolor.ProvidersRunner

@RunWith(ProvidersRunner::class)
class CatalogueViewModelTest {
    /**
     * Each logged event as its name paired with the bundle's title.
     */
    private val logged = mutableListOf<Pair<String, String?>>()
    /**
     * Longer than 34 characters, so the logged title is cut while the shown title is not.
     */
    private val longTitle = "A page title that is much longer than thirty-four"

    private fun viewModel(
        topBar: TabElement?,
        tabs: List<TabElement> = listOf(TabElement(PageType.LIST, "Home", 1, null), TabElement(PageType.HISTORY, longTitle, 2, null))
    ) = CatalogueViewModel(
        object : GetCatalogueUseCase {
            override suspend fun execute() = Catalogue(tabs, topBar)
        },
        object : LogEventUseCase {
            override fun execute(eventName: String, bundle: Bundle) {
                logged.add(eventName to bundle.getString("title"))
            }
        },
        object : GetIsNewsCenterIndicatorActiveUseCase {
            override fun execute() = MutableLiveData(false)
        }
    ).also { it.getPages().await { pages -> pages == tabs } }

    @Test
    fun tabPressLogsTheCutTitleOnceAndTheToolbarNeedsATopBar() {
        val viewModel = viewModel(null)
        // Pressing the LIST tab Home logs nothing, and without a top bar the toolbar icon logs
        // nothing either.
        viewModel.tabPressed(0)
        viewModel.onToolBarIconPressed()
        assertTrue(logged.isEmpty())
        // Pressing the same tab twice logs only once, with the title cut to 34 characters.
        viewModel.tabPressed(1)
        viewModel.tabPressed(1)
        assertEquals(listOf("openMenuPage" to longTitle.take(34)), logged)
        assertEquals(longTitle, viewModel.getTitle().value)

        // With a top bar, the toolbar icon logs that page.
        viewModel(TabElement(PageType.SETTINGS, "Settings", 3, null)).onToolBarIconPressed()
        assertEquals("openMenuPage" to "Settings", logged.last())
    }

    @Test
    fun aCatalogueWithoutTabsIsReportedAsAnError() {
        // An empty tab list emits an Error event.
        assertTrue(viewModel(null, emptyList()).events.await { it is CatalogueViewModel.Event.Error } is CatalogueViewModel.Event.Error)
    }
}
