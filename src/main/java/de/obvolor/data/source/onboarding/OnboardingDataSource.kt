/*
 * Supplies the onboarding content as one OnboardingData object.
 */
package de.obvolor.data.source.onboarding

import de.obvolor.data.source.onboarding.dto.OnboardingData

interface OnboardingDataSource {
    fun getOnboardingData(): OnboardingData
}
