/*
 * Room entity for a navigation page, holding its title, icon, type, placement and position.
 * toTabDomain maps it to a domain tab: the type string chooses the tab kind, and the icon URL is
 * built from the base image URL of the chosen backend.
 */
package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey
import de.obvolor.data.BuildConfig
import de.obvolor.domain.model.TabElement

@Entity
data class Page(
    var title: String,
    var icon: String?,
    var type: String,
    var pageType: String = PageType.NAVIGATION_BAR.name,
    var position: Int = 0,
    /** Database internal id  */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
) {

    /**
     * backendIndex selects an entry of BuildConfig.BASE_IMAGE_URL, and an index outside that array
     * throws. A null icon stays null; otherwise the icon is appended with no separator, e.g. base
     * + "tab.png". Any type other than the four handled strings throws IllegalStateException.
     */
    fun toTabDomain(backendIndex: Int): TabElement {
        return when (type) {
            "historyPage" -> TabElement(
                TabElement.Companion.PageType.HISTORY,
                title,
                id,
                if (icon != null) BuildConfig.BASE_IMAGE_URL[backendIndex] + icon else null
            )
            "settingsPage" -> TabElement(
                TabElement.Companion.PageType.SETTINGS,
                title,
                id,
                if (icon != null) BuildConfig.BASE_IMAGE_URL[backendIndex] + icon else null
            )
            "listPage" -> TabElement(
                TabElement.Companion.PageType.LIST,
                title,
                id,
                if (icon != null) BuildConfig.BASE_IMAGE_URL[backendIndex] + icon else null
            )
            "newsPage" -> TabElement(
                TabElement.Companion.PageType.NEWSCENTER,
                title,
                id,
                if (icon != null) BuildConfig.BASE_IMAGE_URL[backendIndex] + icon else null
            )
            else -> throw IllegalStateException("unknown type: $type")
        }
    }

    /**
     * pageType stores these constants by name, so renaming one leaves rows already saved
     * unmatched.
     */
    enum class PageType {
        TOP_BAR, NAVIGATION_BAR, ADVERTISEMENT
    }
}
