package de.obvolor.radioapplication.features.pages.newscenter.center

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import de.obvolor.domain.model.NewsCenterNotificationLink
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.utils.ItemsAdapter
import de.obvolor.radioapplication.utils.setHasBeenVisited
import java.text.DateFormat

class NewsCenterPageAdapter(
    private val viewModel: NewsCenterViewModel,
    private val owner: LifecycleOwner
) : ItemsAdapter<NewsCenterNotificationLink>(R.layout.item_notification) {

    override fun bind(view: View, item: NewsCenterNotificationLink) {
        view.findViewById<TextView>(R.id.tv_title).text = item.title
        view.findViewById<TextView>(R.id.tv_subtitle).text = item.subtitle
        view.findViewById<TextView>(R.id.tv_date).text = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(item.date)
        val indicator = view.findViewById<ImageView>(R.id.iv_indicator)
        item.hasBeenVisited.observe(owner) { indicator.setHasBeenVisited(it) }
        view.setOnClickListener { viewModel.onNotificationClicked(item) }
        view.findViewById<ImageView>(R.id.btn_remove).setOnClickListener { viewModel.onDeleteClicked(item) }
    }
}
