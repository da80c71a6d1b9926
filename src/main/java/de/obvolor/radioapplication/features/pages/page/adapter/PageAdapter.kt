/*
 * Picks a row layout for each PageElement, binds it and wires its taps back to PageViewModel.
 * Media, podcast and media history elements share the default item_media row through bindRow.
 * Sliders get a nested horizontal list, and texts get one button built per entry. Rows are
 * recycled, so bind sets each field it uses every time.
 */
package de.obvolor.radioapplication.features.pages.page.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.domain.model.PageElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.pages.page.PageViewModel
import de.obvolor.radioapplication.utils.ItemsAdapter
import de.obvolor.radioapplication.utils.colorStyle
import de.obvolor.radioapplication.utils.setGone
import de.obvolor.radioapplication.utils.setImageFromUrl
import de.obvolor.radioapplication.utils.setSliderItems

/**
 * Rows of a content page: media and podcasts as list rows, sliders, and texts with buttons.
 */
class PageAdapter(private val viewModel: PageViewModel) : ItemsAdapter<PageElement>(R.layout.item_media) {

    /**
     * The view type is the layout id itself, which ItemsAdapter inflates directly; Media, Podcast
     * and MediaHistory fall through to item_media.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is PageElement.Slider -> R.layout.item_slider
        is PageElement.Text -> R.layout.item_text
        else -> super.getItemViewType(position)
    }

    override fun bind(view: View, item: PageElement) {
        when (item) {
            is PageElement.Media -> {
                bindRow(view, item.title, item.subtitle, item.imageUrl)
                view.setOnClickListener { viewModel.onMediaClicked(item) }
            }
            is PageElement.Podcast -> {
                // Podcasts fill the same row with headline and intro in place of title and
                // subtitle.
                bindRow(view, item.headline, item.intro, item.imageUrl)
                view.setOnClickListener { viewModel.onPodcastClicked(item) }
            }
            is PageElement.Slider -> {
                view.findViewById<TextView>(R.id.tv_title).text = item.headline
                // setSliderItems fills the nested list, passing the view model for taps and the
                // player for marking the current item.
                view.findViewById<RecyclerView>(R.id.rv_items).setSliderItems(viewModel, item.shape, item.items, viewModel.player)
            }
            is PageElement.Text -> {
                view.findViewById<TextView>(R.id.tv_title).text = item.headline
                view.findViewById<TextView>(R.id.tv_subtitle).text = item.intro
                view.findViewById<TextView>(R.id.tv_text).text = item.text
                view.findViewById<TextView>(R.id.tv_footer).text = item.footer
                val buttons = view.findViewById<LinearLayout>(R.id.buttons)
                // A recycled row keeps the buttons of its last element; without clearing, a row
                // bound with two buttons and then reused for three would show five.
                buttons.removeAllViews()
                item.buttons.forEach { button ->
                    buttons.addView(AppCompatButton(view.context).apply {
                        text = button.title
                        // colorStyle styles the button by its colorTint.
                        colorStyle(button.colorTint)
                        setOnClickListener { viewModel.onButtonClicked(button) }
                    })
                }
            }
            is PageElement.MediaHistory -> bindRow(view, item.media.title, item.media.subtitle, item.media.imageUrl)
        }
    }

    companion object {
        /**
         * A companion function, so it can be called without an adapter instance. The subtitle view
         * is hidden when null or empty, and the 1x1 fallback drawable is passed to
         * setImageFromUrl; the !! fails only if that resource cannot be loaded.
         */
        fun bindRow(view: View, title: String?, subtitle: String?, imageUrl: String?) {
            view.findViewById<TextView>(R.id.tv_title).text = title
            view.findViewById<TextView>(R.id.tv_subtitle).apply { text = subtitle; setGone(subtitle.isNullOrEmpty()) }
            view.findViewById<ImageView>(R.id.iv_image).setImageFromUrl(imageUrl, ContextCompat.getDrawable(view.context, R.drawable.fallback_1x1)!!)
        }
    }
}
