package de.obvolor.radioapplication.features.pages.newscenter.options

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.domain.model.NewsCenterOptionSwitch
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel

class NewsOptionsPageAdapter(
    private val viewModel: NewsCenterViewModel,
    private val owner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<NewsCenterOptionSwitch> = listOf()

    fun setItems(list: List<NewsCenterOptionSwitch>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_switch, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val switch = holder.itemView.findViewById<SwitchCompat>(R.id.sw_active)
        switch.text = holder.itemView.resources.getStringArray(R.array.news_categories)[item.type.ordinal]
        switch.setOnCheckedChangeListener(null)
        item.isActive.observe(owner) { switch.isChecked = it }
        switch.setOnCheckedChangeListener { _, checked -> viewModel.onSwitchChanged(item, checked) }
    }
}
