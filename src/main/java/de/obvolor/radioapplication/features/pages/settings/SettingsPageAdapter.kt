/*
 * Fills the single item_setting row for any settings element and shows only the views its kind
 * needs. Option and action taps go to callbacks from the fragment, which owns dialogs and activity
 * starts. Switch changes go straight to SettingsViewModel. Values come from LiveData on the
 * elements, observed with the given owner.
 */
package de.obvolor.radioapplication.features.pages.settings

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import de.obvolor.domain.model.SettingsElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.utils.ItemsAdapter
import de.obvolor.radioapplication.utils.setGone
import de.obvolor.radioapplication.utils.settingsColorStyle

/**
 * One row layout for all settings; an option row shows its value, a switch row its switch and an
 * action row its button.
 */
class SettingsPageAdapter(
    private val viewModel: SettingsViewModel,
    private val owner: LifecycleOwner,
    private val onOptionClicked: (SettingsElement.Option) -> Unit,
    private val onActionClicked: (SettingsElement.Action) -> Unit
) : ItemsAdapter<SettingsElement>(R.layout.item_setting) {

    override fun bind(view: View, item: SettingsElement) {
        val value = view.findViewById<TextView>(R.id.tv_value)
        val switch = view.findViewById<SwitchCompat>(R.id.sw_active)
        val button = view.findViewById<AppCompatButton>(R.id.btn_action)
        // Action rows hide the title because the button shows it instead.
        view.findViewById<TextView>(R.id.tv_title).apply { text = item.title; setGone(item is SettingsElement.Action) }
        // All three visibilities are set on every bind, because a recycled row may last have shown
        // another kind.
        value.setGone(item !is SettingsElement.Option)
        switch.setGone(item !is SettingsElement.Switch)
        button.setGone(item !is SettingsElement.Action)
        when (item) {
            is SettingsElement.Option -> {
                // getOrNull leaves the text empty for an index outside the list; for example,
                // selected 3 with two options shows nothing instead of throwing.
                item.selected.observe(owner) { value.text = item.options.getOrNull(it) }
                view.setOnClickListener { onOptionClicked(item) }
            }
            is SettingsElement.Switch -> {
                // Removing the listener first keeps the value that observe may deliver at once,
                // and the previous element's listener on a recycled row, from being reported as a
                // user change.
                switch.setOnCheckedChangeListener(null)
                item.isActive.observe(owner) { switch.isChecked = it }
                // Each later check change sends this element's permission and the new state to the
                // view model.
                switch.setOnCheckedChangeListener { _, checked -> viewModel.onSwitchChanged(item.permission, checked) }
            }
            is SettingsElement.Action -> {
                button.text = item.title
                button.settingsColorStyle(item.colorTint)
                button.setOnClickListener { onActionClicked(item) }
            }
        }
    }
}
