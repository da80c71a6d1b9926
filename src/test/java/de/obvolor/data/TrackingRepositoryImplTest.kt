/*
 * Tests the tracking repository against the local ContentServer, whose recorded measurement
 * requests the tests read, and an IOLSession that collects infonline audio events. Measurements
 * pass from LogBasicMeasurementUseCaseImpl to BasicMeasurementDataSourceImpl, whose backend is the
 * stub server chosen by index 0. Media titles and types are looked up from database rows, so the
 * catalogue has to be fetched before media are logged.
 */
package de.obvolor.data

import android.content.Context
import de.infonline.lib.IOLAudioEvent
import de.infonline.lib.IOLSession
import de.obvolor.context
import de.obvolor.data.repository.CatalogueRepositoryImpl
import de.obvolor.data.repository.TrackingRepositoryImpl
import de.obvolor.data.source.basicMeasurement.BasicMeasurementDataSourceImpl
import de.obvolor.data.source.db.dto.Element
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSourceImpl
import de.obvolor.domain.repositories.TrackingRepository.InfonlineEvents
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase.BasicMeasurement
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCaseImpl
import de.obvolor.memoryDb
import de.obvolor.stubs.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import de.obvolor.ProvidersRunner

@RunWith(ProvidersRunner::class)
class TrackingRepositoryImplTest {
    private val server = ContentServer().start()
    private val dao = memoryDb().dataDao()
    /**
     * Index 0 points the backend at the stub server started above.
     */
    private val prefs = SharedPreferencesDataSourceImpl(context.getSharedPreferences("test", Context.MODE_PRIVATE)).apply { switchBackendUrlByIndex(0) }
    private val session = IOLSession()
    private val repository = TrackingRepositoryImpl(context, session, BasicMeasurementDataSourceImpl(prefs), dao)
    private val logMeasurement = LogBasicMeasurementUseCaseImpl(repository)

    /**
     * Stops the server after each test, since every test instance starts its own.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun measurementsReachTheServiceWithTheirTitlesAndTypes() = runBlocking {
        // fetchData fills the database from the stub server, and loading podcast-1 adds its
        // episodes, which the talk-3 measurement needs.
        CatalogueRepositoryImpl(dao, prefs).run { fetchData(); getPageByUid("podcast-1") }
        logMeasurement.execute(BasicMeasurement.Page("Top News"))
        logMeasurement.execute(BasicMeasurement.Media("live"))
        logMeasurement.execute(BasicMeasurement.Media("talk-3"))
        // Sent titles are rewritten: Top News becomes Top-News, and an episode's title joins the
        // podcast name, the episode number and the start of its headline; the types are page,
        // stream and audiofile.
        assertEquals(listOf("Top-News" to "page", "Radio Live" to "stream", "Morning Talk-Episode 3: The mayor" to "audiofile"),
            server.measurements.map { it["title"] to it["type"] })
    }

    @Test
    fun answersOtherThanSuccessAndUnknownTypesThrow() = runBlocking {
        // An empty title gets an error answer from the service, and the exception message ends
        // with the service's text.
        val error = runCatching { repository.logPage("") }.exceptionOrNull()!!
        assertTrue(error.message!!.endsWith("error: title missing"))
        // A video element has no measurement type, so logging it fails.
        dao.insertElement(Element("x", "video", headline = "x"))
        assertTrue(runCatching { repository.logMedia("x") }.isFailure)
        // Only one request is recorded, the failing empty-title page.
        assertEquals(1, server.measurements.size)
    }

    @Test
    fun infonlineEventsMapTypeAndCutTheCategory() {
        // A 50-character category is cut to 34 characters; a null category stays null.
        repository.logInfonlineEvent(InfonlineEvents.SEEK_BACK, "c".repeat(50), null, null)
        repository.logInfonlineEvent(InfonlineEvents.PLAY, null, "comment", null)
        assertEquals(listOf(IOLAudioEvent.IOLAudioEventType.SeekBack, IOLAudioEvent.IOLAudioEventType.Play), session.events.map { it.type })
        assertEquals(34, session.events[0].category!!.length)
        assertNull(session.events[1].category)
    }
}
