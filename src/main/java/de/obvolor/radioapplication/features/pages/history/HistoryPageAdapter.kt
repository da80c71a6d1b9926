package de.obvolor.radioapplication.features.pages.history

import android.view.View
import de.obvolor.domain.model.PageElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.pages.page.adapter.PageAdapter
import de.obvolor.radioapplication.utils.ItemsAdapter

class HistoryPageAdapter(private val viewModel: HistoryViewModel) : ItemsAdapter<PageElement.MediaHistory>(R.layout.item_media) {

    override fun bind(view: View, item: PageElement.MediaHistory) {
        val media = item.media
        PageAdapter.bindRow(view, media.title, media.subtitle, media.imageUrl)
        view.setOnClickListener { viewModel.onMediaClicked(media) }
        view.findViewById<View>(R.id.btn_remove).apply {
            visibility = View.VISIBLE
            setOnClickListener { viewModel.onRemoveClicked(media) }
        }
    }
}
