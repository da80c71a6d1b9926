package de.obvolor.radioapplication.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are inflated from the layout getItemViewType names (by default
 * [layout]) and bound by [bind]; setItems replaces the rows.
 */
abstract class ItemsAdapter<T>(private val layout: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected var items: List<T> = listOf()
        private set

    fun setItems(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bind(holder.itemView, items[position])

    abstract fun bind(view: View, item: T)
}
