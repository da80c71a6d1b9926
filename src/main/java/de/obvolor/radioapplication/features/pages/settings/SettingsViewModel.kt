/*
 * Builds the settings screen's rows once, at construction, from string resources and use-case
 * results, and writes the user's changes back through use cases. The sound-quality row pairs the
 * labels of R.array.sound_qualities with a live index derived from the stored value. Picking a
 * label turns its index back into a stored value through SOUND_QUALITIES, so the array and that
 * list must keep the same order. The switch rows read and write the flag of their own
 * PermissionType.
 */
package de.obvolor.radioapplication.features.pages.settings

import android.content.res.Resources
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.model.Permission.PermissionType
import de.obvolor.domain.model.SettingsElement
import de.obvolor.domain.usecases.permissions.IsPermissionEnabled
import de.obvolor.domain.usecases.permissions.SetPermissionUseCase
import de.obvolor.domain.usecases.settings.GetSoundQualityUseCase
import de.obvolor.domain.usecases.settings.SetSoundQualityUseCase
import de.obvolor.radioapplication.BuildConfig
import de.obvolor.radioapplication.R
import kotlinx.coroutines.launch

class SettingsViewModel(
    resources: Resources,
    getSoundQualityUseCase: GetSoundQualityUseCase,
    isPermissionEnabled: IsPermissionEnabled,
    private val setSoundQualityUseCase: SetSoundQualityUseCase,
    private val setPermissionUseCase: SetPermissionUseCase
) : ViewModel() {

    /**
     * The list is built once per view model, but each row's state is a LiveData, so later changes
     * still show. The option's index comes from indexOf, so a stored "medium" shows as 1, and a
     * stored value outside SOUND_QUALITIES shows as -1.
     */
    val items = listOf(
        SettingsElement.Option(
            resources.getString(R.string.sound_quality),
            resources.getStringArray(R.array.sound_qualities).toList(),
            Transformations.map(getSoundQualityUseCase.execute()) { SOUND_QUALITIES.indexOf(it) }
        ),
        SettingsElement.Switch(resources.getString(R.string.privacy_agof), PermissionType.AGOF, isPermissionEnabled.execute(PermissionType.AGOF)),
        SettingsElement.Switch(resources.getString(R.string.privacy_firebase), PermissionType.FIREBASE, isPermissionEnabled.execute(PermissionType.FIREBASE)),
        SettingsElement.Action(resources.getString(R.string.website), SettingsElement.ColorTint.STATION, BuildConfig.LANDING_PAGE)
    )

    fun onSoundQualitySelected(index: Int) {
        viewModelScope.launch {
            try {
                // Index 2 stores "high". An index outside 0..2 throws inside the try and goes to
                // throwOrRecord like any failing write.
                setSoundQualityUseCase.execute(SOUND_QUALITIES[index])
            } catch (e: Exception) {
                throwOrRecord(e)
            }
        }
    }

    /**
     * Runs directly on the caller's thread rather than in a coroutine, and returns whatever the
     * use case returns.
     */
    fun onSwitchChanged(permission: PermissionType, isEnabled: Boolean) = setPermissionUseCase.execute(permission, isEnabled)

    companion object {
        /**
         * Stored values, in the order of R.array.sound_qualities.
         */
        val SOUND_QUALITIES = listOf("low", "medium", "high")
    }
}
