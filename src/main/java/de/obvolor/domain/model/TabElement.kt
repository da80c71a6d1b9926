/*
 * Describes one tab by page kind, title, id and optional icon URL; page kinds are nested in the
 * companion.
 */
package de.obvolor.domain.model

data class TabElement(
    val type: PageType,
    val title: String,
    val id: Long,
    val iconUrl: String?
) {
    companion object {
        enum class PageType {
            HISTORY,
            LIST,
            SETTINGS,
            NEWSCENTER,
            INFO_SETTINGS
        }
    }
}
