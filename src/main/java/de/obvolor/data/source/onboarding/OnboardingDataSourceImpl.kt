/*
 * Loads the onboarding content from the bundled onboarding.json asset and maps it to
 * OnboardingData with Gson. The asset is read again on every call to getOnboardingData.
 */
package de.obvolor.data.source.onboarding

import android.content.Context
import com.google.gson.Gson
import de.obvolor.data.source.onboarding.dto.OnboardingData
import de.obvolor.data.utils.Extensions

class OnboardingDataSourceImpl(private val context: Context) : OnboardingDataSource {

    override fun getOnboardingData(): OnboardingData {
        return Gson().fromJson(readJSONFromAsset(), OnboardingData::class.java)
    }

    private fun readJSONFromAsset(): String {
        return try {
            context.assets.open("onboarding.json").use { inputStream ->
                inputStream.bufferedReader().use { it.readText() }
            }
        } catch (e: Exception) {
            // A missing or unreadable asset is passed to throwOrRecord; if that returns, "{}"
            // yields an OnboardingData with no fields set from JSON.
            Extensions.throwOrRecord(e)
            "{}"
        }
    }
}
