package de.obvolor.domain.model

import androidx.lifecycle.LiveData

sealed class SettingsElement {
    abstract val title: String

    /**
     * options are shown as labels; selected holds the index of the chosen one.
     */
    data class Option(override val title: String, val options: List<String>, val selected: LiveData<Int>) : SettingsElement()

    data class Switch(override val title: String, val permission: Permission.PermissionType, val isActive: LiveData<Boolean>) : SettingsElement()

    data class Action(override val title: String, val colorTint: ColorTint, val url: String) : SettingsElement()

    enum class ColorTint { STATION, NEUTRAL }
}
