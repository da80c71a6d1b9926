/*
 * The news center options page: a title and its topic switches.
 */
package de.obvolor.domain.model

data class NewsCenterOptionsPage(
    val title: String,
    val options: List<NewsCenterOptionSwitch>
)
