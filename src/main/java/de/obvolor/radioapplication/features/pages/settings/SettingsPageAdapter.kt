package de.obvolor.radioapplication.features.pages.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.domain.model.SettingsElement
import de.obvolor.radioapplication.R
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
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<SettingsElement> = listOf()

    fun setItems(list: List<SettingsElement>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_setting, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val item = items[position]
        val value = view.findViewById<TextView>(R.id.tv_value)
        val switch = view.findViewById<SwitchCompat>(R.id.sw_active)
        val button = view.findViewById<AppCompatButton>(R.id.btn_action)
        view.findViewById<TextView>(R.id.tv_title).apply { text = item.title; setGone(item is SettingsElement.Action) }
        value.setGone(item !is SettingsElement.Option)
        switch.setGone(item !is SettingsElement.Switch)
        button.setGone(item !is SettingsElement.Action)
        when (item) {
            is SettingsElement.Option -> {
                item.selected.observe(owner) { value.text = item.options.getOrNull(it) }
                view.setOnClickListener { onOptionClicked(item) }
            }
            is SettingsElement.Switch -> {
                switch.setOnCheckedChangeListener(null)
                item.isActive.observe(owner) { switch.isChecked = it }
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
