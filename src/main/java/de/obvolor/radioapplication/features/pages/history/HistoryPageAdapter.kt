package de.obvolor.radioapplication.features.pages.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.domain.model.PageElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.pages.page.adapter.PageAdapter

class HistoryPageAdapter(private val viewModel: HistoryViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<PageElement.MediaHistory> = listOf()

    fun setItems(list: List<PageElement.MediaHistory>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_media, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val media = items[position].media
        PageAdapter.bindRow(holder.itemView, media.title, media.subtitle, media.imageUrl)
        holder.itemView.setOnClickListener { viewModel.onMediaClicked(media) }
        holder.itemView.findViewById<View>(R.id.btn_remove).apply {
            visibility = View.VISIBLE
            setOnClickListener { viewModel.onRemoveClicked(media) }
        }
    }
}
