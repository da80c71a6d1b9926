package de.obvolor.domain.model

/**
 * The menu: bottom tabs in position order and the optional page behind the toolbar icon.
 */
data class Catalogue(
    val tabs: List<TabElement>,
    val topBarPage: TabElement?
)
