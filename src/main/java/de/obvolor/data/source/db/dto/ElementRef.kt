/*
 * Turns stored elements into domain models. ElementRef bundles an Element with its related rows
 * and maps itself either to a page element chosen by type or to an advertisement. Each mapping
 * takes the backend index, so relative image paths resolve against that backend's image host.
 */
package de.obvolor.data.source.db.dto

import de.obvolor.data.BuildConfig
import de.obvolor.domain.model.AdvertisementElement
import de.obvolor.domain.model.PageElement

/**
 * An element with its buttons, slider items and podcast episodes.
 */
data class ElementRef(
    val element: Element,
    val buttons: List<Button>,
    val sliders: List<Element>,
    val podcastEpisodes: List<Element>
) {
    fun toAdvertisement(backendIndex: Int) = AdvertisementElement(
        title = element.headline,
        subtitle = element.intro,
        squareImage = imageUrl(element.imageSquare, backendIndex),
        rectangleImage = imageUrl(element.imageRectangle, backendIndex),
        buttonText = element.articleButtonText,
        buttonUrl = element.articleButton
    )

    /**
     * Null for element types that a page does not show (e.g. the advertisement).
     */
    fun toDomain(backendIndex: Int): PageElement? = when (element.type) {
        "radioStream", "audioNews", "podcastEpisode" -> element.toMedia(backendIndex)
        "slider" -> PageElement.Slider(
            element.uid,
            element.headline,
            if (element.imageFormat.equals(PageElement.ShapeType.SQUARE.name, true)) PageElement.ShapeType.SQUARE else PageElement.ShapeType.RECTANGLE,
            sliders.map { it.toMedia(backendIndex) }
        )
        "podcast" -> PageElement.Podcast(element.uid, element.headline, element.intro, imageUrl(element.imageSquare, backendIndex))
        "text" -> PageElement.Text(
            element.uid, element.headline, element.intro, element.textCopy, element.textFooter,
            buttons.sortedBy { it.position }.map {
                // Buttons follow their stored position, not the query's order.
                PageElement.Button(it.title, colorTint(it.colorTint), it.actionType, it.action)
            }
        )
        else -> null
    }
}

/**
 * A page with its element references; their order is not kept here, so getPageById sorts them.
 */
data class PageRef(
    val page: Page,
    val elements: List<ElementRef>
)

/**
 * The title falls back from headline to title; the subtitle is the intro.
 */
fun Element.toMedia(backendIndex: Int) = PageElement.Media(
    uid, type, headline ?: title, intro, imageUrl(imageSquare, backendIndex), duration, pubDate
)

/**
 * Matches the enum name ignoring case, so "station" gives STATION; null or no match gives NEUTRAL.
 */
fun colorTint(name: String?) =
    PageElement.ColorTint.values().firstOrNull { it.name.equals(name, true) } ?: PageElement.ColorTint.NEUTRAL

/**
 * Backend paths are relative to the backend's image host; feed images come absolute.
 */
fun imageUrl(path: String?, backendIndex: Int) =
    path?.let { if (it.startsWith("http")) it else BuildConfig.BASE_IMAGE_URL[backendIndex] + it }
