package de.obvolor.data.source.onboarding.dto

import de.obvolor.domain.model.OnboardingPageElement

/**
 * Shape of assets/onboarding.json; every field has a default, so "{}" gives an empty onboarding.
 */
data class OnboardingData(
    val pages: List<OnboardingPage> = listOf()
) {
    fun toPages() = pages.map { OnboardingPageElement(it.icon, it.title, it.text) }

    data class OnboardingPage(
        val icon: String = "",
        val title: String = "",
        val text: String = ""
    )
}
