/*
 * A titled page whose elements come in display order.
 */
package de.obvolor.domain.model

data class Page(
    val title: String,
    val elements: List<PageElement>
)
