/*
 * What the player needs to start one media: texts and stream URL as non-null strings, and an
 * optional square image. MediaRepositoryImpl builds one of the three kinds from an element's type.
 * Only audio news and podcast episodes carry a duration, which is zero when unknown.
 */
package de.obvolor.domain.model

sealed class PlayerElement {
    abstract val uid: String
    abstract val textPlayerHead: String
    abstract val textPlayerIntro: String
    abstract val urlStream: String
    abstract val imageSquare: String?

    data class RadioStream(
        override val uid: String,
        override val textPlayerHead: String,
        override val textPlayerIntro: String,
        override val urlStream: String,
        override val imageSquare: String?
    ) : PlayerElement()

    data class AudioNews(
        override val uid: String,
        override val textPlayerHead: String,
        override val textPlayerIntro: String,
        override val urlStream: String,
        override val imageSquare: String?,
        val duration: Long
    ) : PlayerElement()

    data class PodcastEpisode(
        override val uid: String,
        override val textPlayerHead: String,
        override val textPlayerIntro: String,
        override val urlStream: String,
        override val imageSquare: String?,
        val duration: Long
    ) : PlayerElement()
}
