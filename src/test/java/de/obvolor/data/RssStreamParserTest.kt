/*
 * Parses a podcast feed from the stubs directory into items and maps each item to a database
 * element with toDb. toDb takes a fallback intro text and a fallback square image for items that
 * lack their own. Durations come out as strings of milliseconds, and the minified feed shows the
 * minutes:seconds form being converted the same way.
 */
package de.obvolor.data

import de.obvolor.data.source.rss.dto.RssStreamParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import de.obvolor.ProvidersRunner

@RunWith(ProvidersRunner::class)
class RssStreamParserTest {

    @Test
    fun feedItemsBecomeEpisodesWithFallbacks() {
        val items = RssStreamParser().parse(File("stubs/content/feeds/podcast-1.xml").inputStream())
        assertEquals(listOf("talk-3", "talk-2", "talk-1"), items.map { it.guid })
        assertEquals(listOf("3723000", "95000", "600000"), items.map { it.duration })
        assertEquals(3, items[0].episodeNumber)

        // The first item has its own intro text but no image, so only the image fallback is used.
        val first = items[0].toDb("intro", "/images/podcast.png")!!
        assertEquals("podcastEpisode", first.type)
        assertEquals("The mayor on the new bridge", first.textPlayerintro)
        assertEquals("/images/podcast.png", first.imageSquare)
        assertEquals(3723000L, first.duration)
        assertEquals(1796626800000L, first.pubDate!!.time)
        val second = items[1].toDb("intro", "/images/podcast.png")!!
        // The second item has no intro of its own, so it takes the fallback, while its own image
        // is used instead of the fallback.
        assertEquals("intro", second.textPlayerintro)
        assertEquals("http://localhost:8089/images/talk-2.png", second.imageSquare)
        // With a null fallback image, the third item maps to null.
        assertNull(items[2].toDb("intro", null))

        val minified = RssStreamParser().parse(
            "<rss xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\"><channel><title>Talk</title>" +
                "<item><guid>talk-4</guid><itunes:duration>12:05</itunes:duration></item></channel></rss>"
        )
        // 12:05 is 12 × 60 + 5 = 725 seconds, stored as 725000 ms.
        assertEquals(listOf("talk-4" to "725000"), minified.map { it.guid to it.duration })
    }
}
