package de.obvolor.radioapplication.features.pages.newscenter.options

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import de.obvolor.domain.model.NewsCenterOptionSwitch
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel
import de.obvolor.radioapplication.utils.ItemsAdapter

class NewsOptionsPageAdapter(
    private val viewModel: NewsCenterViewModel,
    private val owner: LifecycleOwner
) : ItemsAdapter<NewsCenterOptionSwitch>(R.layout.item_switch) {

    override fun bind(view: View, item: NewsCenterOptionSwitch) {
        val switch = view.findViewById<SwitchCompat>(R.id.sw_active)
        switch.text = view.resources.getStringArray(R.array.news_categories)[item.type.ordinal]
        switch.setOnCheckedChangeListener(null)
        item.isActive.observe(owner) { switch.isChecked = it }
        switch.setOnCheckedChangeListener { _, checked -> viewModel.onSwitchChanged(item, checked) }
    }
}
