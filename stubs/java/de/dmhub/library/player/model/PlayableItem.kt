// Stand-in for the maker's player library (not served).
package de.dmhub.library.player.model

enum class MediaType { TYPE_AUDIO_STREAM, TYPE_AUDIO_NEWS, TYPE_PODCAST_EPISODE }

data class PlayableItem(
    val uid: String,
    val title: String,
    val description: String,
    val duration: Long,
    val urlStream: String,
    val urlImage: String?,
    val mediaType: MediaType
) {
    val subtitle get() = description
    val artURL get() = urlImage
    val type get() = mediaType
}
