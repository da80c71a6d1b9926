/*
 * Domain items that a page can show, each carrying a uid. Media is the playable item shared by
 * pages, sliders and history entries. MediaHistory wraps one media item, Slider holds an ordered
 * list of media, and Text carries ordered buttons. ColorTint and ShapeType are the closed sets the
 * data layer maps backend strings onto, with NEUTRAL and RECTANGLE as the fallbacks.
 */
package de.obvolor.domain.model

import java.util.Date

sealed class PageElement {
    abstract val uid: String

    /**
     * A playable item; type is the backend's media type (radioStream, audioNews, podcastEpisode).
     */
    data class Media(
        override val uid: String,
        val type: String,
        val title: String?,
        val subtitle: String?,
        val imageUrl: String?,
        val duration: Long?,
        val date: Date?
    ) : PageElement()

    data class MediaHistory(val media: Media) : PageElement() {
        /**
         * Delegating the uid keeps history entries keyed like the media they wrap.
         */
        override val uid get() = media.uid
    }

    data class Slider(
        override val uid: String,
        val headline: String?,
        val shape: ShapeType,
        val items: List<Media>
    ) : PageElement()

    data class Podcast(
        override val uid: String,
        val headline: String?,
        val intro: String?,
        val imageUrl: String?
    ) : PageElement()

    data class Text(
        override val uid: String,
        val headline: String?,
        val intro: String?,
        val text: String?,
        val footer: String?,
        val buttons: List<Button>
    ) : PageElement()

    /**
     * actionType "url" opens action as a link, "media" plays the media whose uid is action.
     */
    data class Button(
        val title: String,
        val colorTint: ColorTint,
        val actionType: String,
        val action: String
    )

    enum class ColorTint { STATION, NEUTRAL }

    enum class ShapeType { SQUARE, RECTANGLE }
}
