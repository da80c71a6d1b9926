/*
 * Turns an RSS feed into RssItem values using an Android pull parser. parse moves to the root tag
 * and hands off to readFeed, which walks the children of channel. Each item goes to readEntry, and
 * every other child is passed over whole by skip. readEntry reads the known child tags of one
 * item, using readString for text content and readAttribute for tags that carry their value in an
 * attribute; missing fields stay null. Each reader starts on a START_TAG and returns on its
 * matching END_TAG, so the calling loop resumes at the next sibling.
 */
package de.obvolor.data.source.rss.dto

import android.util.Xml
import de.obvolor.data.utils.Extensions
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * A parser for RSS encoded input streams
 */
class RssStreamParser {
    @Throws(XmlPullParserException::class, Exception::class)
    fun parse(source: String): List<RssItem> {
        // The bytes are UTF-8; since setInput gets no encoding, the parser takes it from the XML
        // declaration and defaults to UTF-8.
        return parse(ByteArrayInputStream(source.toByteArray(Charsets.UTF_8)))
    }

    @Throws(XmlPullParserException::class, Exception::class)
    fun parse(inputStream: InputStream): List<RssItem> {
        // use closes the stream after parsing, even when parsing throws.
        inputStream.use { stream ->
            val parser = Xml.newPullParser()
            // With namespace processing off, prefixed names such as itunes:duration arrive
            // literally, which lets readEntry match them as plain strings.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(stream, null)
            // Skips the prolog to the first start tag, so readFeed can require rss.
            parser.nextTag()
            return readFeed(parser)
        }
    }

    @Throws(XmlPullParserException::class, Exception::class)
    private fun readFeed(parser: XmlPullParser): List<RssItem> {
        val entries: MutableList<RssItem> = ArrayList()
        parser.require(XmlPullParser.START_TAG, ns, "rss")
        // Passes any whitespace to the channel start tag, so the loop reads channel children.
        parser.nextTag()
        // The loop stops at the first END_TAG on this level, which is channel's end, so nothing
        // after channel is read.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            val name = parser.name
            if (name == "item") {
                entries.add(readEntry(parser))
            } else {
                skip(parser)
            }
        }
        return entries
    }

    // Parses the contents of an entry.
    @Throws(XmlPullParserException::class, Exception::class)
    private fun readEntry(parser: XmlPullParser): RssItem {
        parser.require(XmlPullParser.START_TAG, ns, "item")
        var title: String? = null
        var mediaId: String? = null
        var description: String? = null
        var mediaUrl: String? = null
        var duration: String? = null
        var image: String? = null
        var pubDate: Date? = null
        var episodeNumber: Int? = null
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            // A tag that appears twice in one item overwrites the earlier value.
            when (parser.name) {
                "guid" -> {
                    mediaId = readString(parser, "guid")
                }
                "title" -> {
                    title = readString(parser, "title")
                }
                "description" -> {
                    description = readString(parser, "description")
                }
                "itunes:duration" -> {
                    val durationString = readString(parser, "itunes:duration")
                    // Parsed as a GMT clock time so the epoch millis equal the duration, e.g.
                    // "01:02:03" gives 3723000. Seconds or minutes:seconds fail parsing and are
                    // summed and scaled, e.g. "95" gives 95000 and "10:00" gives 600000; anything
                    // else throws NumberFormatException out of parse.
                    val sdf = SimpleDateFormat("HH:mm:ss", Locale.US)
                    sdf.timeZone = TimeZone.getTimeZone("GMT")
                    duration = try {
                        sdf.parse(durationString)?.time?.toString() ?: "0"
                    } catch (e: ParseException) {
                        (durationString.split(":").fold(0L) { total, field -> total * 60 + field.toLong() } * 1000).toString()
                    }
                }
                "itunes:image" -> {
                    image = readAttribute(parser, "itunes:image", "href")
                }
                "enclosure" -> {
                    mediaUrl = readAttribute(parser, "enclosure", "url")
                }
                "pubDate" -> {
                    pubDate = Extensions.toRssDate(readString(parser, "pubDate"))
                }
                "itunes:episode" -> {
                    // A non-numeric episode throws NumberFormatException, which aborts the whole
                    // feed.
                    episodeNumber = readString(parser, "itunes:episode").toInt()
                }
                else -> {
                    skip(parser)
                }
            }
        }
        // RssItem.toDb later rejects items that lack a guid, a title or an enclosure url.
        return RssItem(
            title = title,
            guid = mediaId,
            description = description,
            mediaUrl = mediaUrl,
            duration = duration,
            imageUrl = image,
            pubDate = pubDate,
            episodeNumber = episodeNumber
        )
    }

    /** read a string value for [tagName] */
    @Throws(Exception::class, XmlPullParserException::class)
    private fun readString(parser: XmlPullParser, tagName: String): String {
        parser.require(XmlPullParser.START_TAG, ns, tagName)
        // readText leaves the parser on this element's END_TAG, which the next line checks;
        // content holding child elements makes that check throw.
        val text = readText(parser)
        parser.require(XmlPullParser.END_TAG, ns, tagName)
        return text
    }

    /** read the attribute [attribute] from tag [startTag] */
    @Throws(Exception::class, XmlPullParserException::class)
    private fun readAttribute(parser: XmlPullParser, startTag: String, attribute: String): String {
        parser.require(XmlPullParser.START_TAG, ns, startTag)
        val tag = parser.name
        var result = ""

        if (tag == startTag) {
            result = parser.getAttributeValue(null, attribute)
            // For a self-closing tag such as <enclosure url="x"/>, nextTag lands on its END_TAG at
            // once.
            parser.nextTag()
        }

        parser.require(XmlPullParser.END_TAG, ns, startTag)
        return result
    }

    /** @return the text value of the current tag */
    @Throws(Exception::class, XmlPullParserException::class)
    private fun readText(parser: XmlPullParser): String {
        var result = ""
        // An empty element returns END_TAG right away, giving "" with the parser already on the
        // END_TAG.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.text
            parser.nextTag()
        }
        return result
    }

    @Throws(XmlPullParserException::class, Exception::class)
    private fun skip(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) {
            throw IllegalStateException()
        }
        // depth counts open tags from the current START_TAG, e.g. <a><b/></a> goes 1, 2, 1, 0 and
        // stops on </a>.
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> {
                    depth--
                }
                XmlPullParser.START_TAG -> {
                    depth++
                }
            }
        }
    }

    /**
     * null in require matches any namespace, which fits with namespace processing being off.
     */
    private var ns: String? = null
}
