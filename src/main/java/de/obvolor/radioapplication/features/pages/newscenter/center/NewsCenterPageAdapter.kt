package de.obvolor.radioapplication.features.pages.newscenter.center

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.domain.model.NewsCenterNotificationLink
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.utils.hasBeenVisited
import java.text.DateFormat

class NewsCenterPageAdapter(
    private val viewModel: NewsCenterViewModel,
    private val owner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<NewsCenterNotificationLink> = listOf()

    fun setItems(list: List<NewsCenterNotificationLink>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_title).text = item.title
        view.findViewById<TextView>(R.id.tv_subtitle).text = item.subtitle
        view.findViewById<TextView>(R.id.tv_date).text = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(item.date)
        val indicator = view.findViewById<ImageView>(R.id.iv_indicator)
        item.hasBeenVisited.observe(owner) { indicator.hasBeenVisited(it) }
        view.setOnClickListener { viewModel.onNotificationClicked(item) }
        view.findViewById<ImageView>(R.id.btn_remove).setOnClickListener { viewModel.onDeleteClicked(item) }
    }
}
