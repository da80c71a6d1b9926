/*
 * Binds one onboarding page element to the item_onboarding layout for ItemsAdapter, putting the
 * icon, the title and the body text each into its own view.
 */
package de.obvolor.radioapplication.features.onboarding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.obvolor.domain.model.OnboardingPageElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.utils.ItemsAdapter
import de.obvolor.radioapplication.utils.onboardingTitle
import de.obvolor.radioapplication.utils.setOnboardingIcon

class OnboardPageAdapter : ItemsAdapter<OnboardingPageElement>(R.layout.item_onboarding) {

    /**
     * Looks up the three views by id on every bind. The icon and the title go through project
     * extensions, while the text is set unchanged.
     */
    override fun bind(view: View, item: OnboardingPageElement) {
        view.findViewById<ImageView>(R.id.iv_image).setOnboardingIcon(item.icon)
        view.findViewById<TextView>(R.id.tv_title).onboardingTitle(item.title)
        view.findViewById<TextView>(R.id.tv_text).text = item.text
    }
}
