/*
 * Declares suspending catalogue access: a fetch step, page lookups by list, id or uid, a media
 * lookup by action that may return null, and the whole catalogue.
 */
package de.obvolor.domain.repositories

import de.obvolor.domain.model.Catalogue
import de.obvolor.domain.model.Page
import de.obvolor.domain.model.PageElement
import org.xmlpull.v1.XmlPullParserException

interface CatalogueRepository {

    suspend fun fetchData()

    suspend fun getListPage(): Page

    suspend fun getPageById(id: Long): Page

    /**
     * Only the uid lookup declares a checked parse exception for Java callers.
     */
    @Throws(XmlPullParserException::class)
    suspend fun getPageByUid(uid: String): Page

    suspend fun fetchElementByAction(actionId: String): PageElement.Media?

    suspend fun getCatalogue(): Catalogue
}
