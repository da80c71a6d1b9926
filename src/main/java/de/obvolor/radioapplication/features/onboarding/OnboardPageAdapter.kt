package de.obvolor.radioapplication.features.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.domain.model.OnboardingPageElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.utils.onboardingTitle
import de.obvolor.radioapplication.utils.setOnboardingIcon

class OnboardPageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<OnboardingPageElement> = listOf()

    fun setItems(list: List<OnboardingPageElement>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<ImageView>(R.id.iv_image).setOnboardingIcon(item.icon)
        holder.itemView.findViewById<TextView>(R.id.tv_title).onboardingTitle(item.title)
        holder.itemView.findViewById<TextView>(R.id.tv_text).text = item.text
    }
}
