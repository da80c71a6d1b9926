package de.obvolor.data.source.onboarding.dto

/**
 * Shape of assets/onboarding.json; every field has a default, so "{}" gives an empty onboarding.
 */
data class OnboardingData(
    val pages: List<OnboardingPage> = listOf()
) {
    data class OnboardingPage(
        val icon: String = "",
        val title: String = "",
        val text: String = ""
    )
}
