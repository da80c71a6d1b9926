/*
 * One onboarding step; OnboardingData defaults each field to empty.
 */
package de.obvolor.domain.model

data class OnboardingPageElement(
    val icon: String,
    val title: String,
    val text: String
)
