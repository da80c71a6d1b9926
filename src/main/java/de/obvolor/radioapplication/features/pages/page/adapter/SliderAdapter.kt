/*
 * Binds one media tile of a slider: the title, an image with a fallback that matches the slider's
 * shape, an activated state taken from the player's current item, and a tap that plays the media
 * through PageViewModel.
 */
package de.obvolor.radioapplication.features.pages.page.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.dmhub.library.player.DmhPlayer
import de.obvolor.domain.model.PageElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.pages.page.PageViewModel
import de.obvolor.radioapplication.utils.ItemsAdapter
import de.obvolor.radioapplication.utils.setImageFromUrl

/**
 * Tiles of a slider; the media on the player is marked as activated.
 */
class SliderAdapter(
    private val viewModel: PageViewModel,
    private val shapeType: PageElement.ShapeType,
    private val player: DmhPlayer
) : ItemsAdapter<PageElement.Media>(R.layout.item_tile) {

    override fun bind(view: View, item: PageElement.Media) {
        // SQUARE uses the 1x1 fallback; any other shape uses 2x1, in line with
        // SliderLayoutManager's 40 % and 70 % widths.
        val fallback = if (shapeType == PageElement.ShapeType.SQUARE) R.drawable.fallback_1x1 else R.drawable.fallback_2x1
        view.findViewById<TextView>(R.id.tv_title).text = item.title
        view.findViewById<ImageView>(R.id.iv_image).setImageFromUrl(item.imageUrl, ContextCompat.getDrawable(view.context, fallback)!!)
        // Read only at bind time, so the mark follows the player only when the tile is bound
        // again; no current item leaves every tile unactivated.
        view.isActivated = player.currentItem.value?.uid == item.uid
        view.setOnClickListener { viewModel.onMediaClicked(item) }
    }
}
