/*
 * One news center toggle per topic type, with its live on state.
 */
package de.obvolor.domain.model

import androidx.lifecycle.LiveData

data class NewsCenterOptionSwitch(
    val type: SwitchType,
    val isActive: LiveData<Boolean>
) {
    enum class SwitchType { NEWS, LIVESTREAM, CITYLIGHTS, EVENTS, WEATHER }
}
