/*
 * Extension helpers and data-binding adapters for the app's UI. Plain helpers check enum names,
 * check connectivity, convert dp to pixels, format durations and map player elements to the player
 * library's PlayableItem. The @BindingAdapter functions run when bound layout attributes change.
 * Image loading goes through Coil and waits for layout so each request can be sized to the view.
 * The list adapters push data into whatever RecyclerView adapter is already attached, so that
 * adapter must be set before binding delivers the list.
 */
package de.obvolor.radioapplication.utils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar

import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.NewsCenterNotificationLink
import de.obvolor.domain.model.NewsCenterOptionSwitch
import de.obvolor.domain.model.OnboardingPageElement
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.model.SettingsElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.onboarding.OnboardPageAdapter
import de.obvolor.radioapplication.features.pages.history.HistoryPageAdapter
import de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterPageAdapter
import de.obvolor.radioapplication.features.pages.newscenter.options.NewsOptionsPageAdapter
import de.obvolor.radioapplication.features.pages.page.PageViewModel
import de.obvolor.radioapplication.features.pages.page.adapter.PageAdapter
import de.obvolor.radioapplication.features.pages.page.adapter.SliderAdapter
import de.obvolor.radioapplication.features.pages.settings.SettingsPageAdapter
import de.obvolor.radioapplication.features.splash.SplashViewModel
import de.dmhub.library.player.DmhPlayer
import de.dmhub.library.player.model.MediaType
import de.dmhub.library.player.model.PlayableItem

import java.util.concurrent.TimeUnit

/**
 * Returns true only when the string exactly matches a constant name of T. valueOf is
 * case-sensitive, so "station" fails for a constant STATION. Reified T is what makes T::class.java
 * available at runtime.
 */
inline fun <reified T : Enum<T>> String.isValid(): Boolean {
    return try {
        java.lang.Enum.valueOf(T::class.java, this)
        true
    } catch (e: IllegalArgumentException) {
        false
    }
}

/**
 * Returns true only when an active network exists and reports itself connected. With no active
 * network, activeNetworkInfo is null and the result is false.
 */
fun Context.hasActiveNetwork(): Boolean
        {
            val connectivityManager = this
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }

/**
 * Snackbar.make accepts a custom duration in milliseconds, so the message stays for 2750 ms. The
 * given view is only used to find a parent to attach the snackbar to.
 */
fun Context.showErrorSnackBar(view: View, resId: Int) {
    val snackbar = Snackbar.make(view, this.getString(resId), 2750)
    snackbar.view.setBackgroundColor(ContextCompat.getColor(snackbar.context, R.color.colorAccent))
    snackbar.show()
}

/**
 * Scales by densityDpi / 160 and truncates. At 480 dpi the factor is 3.0, so 16 dp becomes 48 px.
 * At 420 dpi, 10 dp gives 26.25, which becomes 26.
 */
fun Context.convertDpToPixel(dp: Int): Int {
    val displayMetrics = this.resources.displayMetrics
    val density = displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
    return (dp * density).toInt()
}

/**
 * Lets the framework apply the display density. toInt truncates rather than rounds, so any
 * fraction is dropped.
 */
fun Context.changeDPToPixels(value: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value.toFloat(),
        this.resources.displayMetrics
    ).toInt()
}

/**
 * Returns a mediator that mirrors each value the source emits while the mediator has active
 * observers. It also sets its own stored value to null once the last active observer leaves.
 */
fun <X> LiveData<X>.resetOnStop(): LiveData<X> {
    val cached = object : MediatorLiveData<X>() {
        // Drops the cached value once no observer is active anymore
        override fun onInactive() {
            // super.onInactive() unplugs the sources before the null is stored. That way nothing
            // from the source overwrites the null until an observer becomes active again and the
            // sources are re-plugged.
            super.onInactive()
            value = null
        }
    }

    cached.addSource(this) {
        cached.value = it
    }

    return cached
}

fun PlayerElement.toPlayableItem(): PlayableItem {
    // Only PodcastEpisode and AudioNews carry a duration. Other elements, such as a RadioStream,
    // get 0L.
    val duration = if (this is PlayerElement.PodcastEpisode) this.duration
    else if (this is PlayerElement.AudioNews) this.duration else 0L
    return PlayableItem(
        uid = this.uid,
        title = this.textPlayerHead,
        description = this.textPlayerIntro,
        duration = duration,
        urlStream = this.urlStream,
        urlImage = this.imageSquare,
        mediaType = when (this) {
            is PlayerElement.RadioStream -> MediaType.TYPE_AUDIO_STREAM
            is PlayerElement.AudioNews -> MediaType.TYPE_AUDIO_NEWS
            is PlayerElement.PodcastEpisode -> MediaType.TYPE_PODCAST_EPISODE
            else -> throw Exception("invalid Player element class ")
        }
    )
}

/**
 * Splits the millisecond count into clock parts with modulo, so hours wrap at 24. The hour is
 * printed, unpadded, only when it is nonzero: 3,725,000 ms gives "1:02:05" and 65,000 ms gives
 * "01:05".
 */
fun Long.convertMillisecondsToHMm(): String {
    val second = TimeUnit.MILLISECONDS.toSeconds(this) % 60
    val min = TimeUnit.MILLISECONDS.toMinutes(this) % 60
    val hour = TimeUnit.MILLISECONDS.toHours(this) % 24
    return if (hour > 0) java.lang.String.format("%d:%02d:%02d", hour, min, second)
    else java.lang.String.format("%02d:%02d", min, second)
}

@BindingAdapter("lineRestriction")
fun TextView.setLineRestriction(setRestriction: Boolean) {
    // Only ever applies the restriction. A false value leaves the current ellipsize and maxLines
    // untouched.
    if (setRestriction){
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 2
    }
}

@BindingAdapter(value = ["newsOptionsHaveBeenVisited", "notificationsAreAllowed"], requireAll = true)
fun TextView.setVisibilityOfNoNotificationsText(newsOptionsHaveBeenVisited: Boolean, notificationsAreAllowed: Boolean) {
    // Visible only when both flags are true. This attribute pair is shared with the button adapter
    // below, and for buttons data binding picks the more specific AppCompatButton receiver.
    this.visibility = if (newsOptionsHaveBeenVisited && notificationsAreAllowed) View.VISIBLE else View.GONE
}

@BindingAdapter(value = ["optionsHaveBeenVisited", "notificationsAreEnabled"], requireAll = true)
fun TextView.setVisibilityOfTitleText(newsOptionsHaveBeenVisited: Boolean, notificationsAreEnabled: Boolean) {
    // The inverse of the check above: the title is hidden only when both flags are true.
    this.visibility = if (newsOptionsHaveBeenVisited && notificationsAreEnabled) View.GONE else View.VISIBLE
}

@BindingAdapter("htmlText")
fun TextView.setHtmlText(htmlText: String) {

    // LEGACY mode parses the markup, and toString then drops all spans. Only the plain text is
    // shown, with tags removed and entities decoded.
    val text = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
    this.text = text.toString()
}

@BindingAdapter("onboardingTitle")
fun TextView.onboardingTitle(onboardingTitle: String) {

    this.text = "$onboardingTitle\n${this.context.getString(R.string.app_name)}"
}

@BindingAdapter("retryVisibility")
fun View.retryVisibility(event: SplashViewModel.Event?) {
    // A null event leaves visibility unchanged. An Error shows the view, and every other event
    // hides it with GONE.
    event?.let { eventItem ->
        this.visibility = when (eventItem) {
            is SplashViewModel.Event.Error -> View.VISIBLE
            else -> View.GONE
        }
    }
}
@BindingAdapter("visible")
fun View.setVisible(show: Boolean) {
    // INVISIBLE keeps the view's layout space, unlike the "gone" adapter below.
    this.visibility = if (show) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("gone")
fun View.setGone(gone: Boolean) {
    this.visibility = if (gone) View.GONE else View.VISIBLE
}

@BindingAdapter("actionColor")
fun AppCompatButton.settingsColorStyle(colorTintType: SettingsElement.ColorTint) {
    // STATION gets an accent-tinted background with white text. Every other tint gets lightColor
    // with subTextColor. SRC_IN recolours the rounded drawable while keeping its shape.
    when (colorTintType) {
        SettingsElement.ColorTint.STATION -> {
            this.background = ContextCompat.getDrawable(this.context, R.drawable.bg_round_corners)?.apply { this.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN) }
            this.setTextColor(ContextCompat.getColor(this.context, R.color.white))
        }
        else -> {
            this.background = ContextCompat.getDrawable(this.context, R.drawable.bg_round_corners)?.apply { this.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.lightColor), PorterDuff.Mode.SRC_IN) }
            this.setTextColor(ContextCompat.getColor(this.context, R.color.subTextColor))
        }
    }
}

/**
 * Shares the "actionColor" attribute with the settings variant. Data binding chooses between the
 * two by the parameter's enum type.
 */
@BindingAdapter("actionColor")
fun AppCompatButton.colorStyle(colorTintType: PageElement.ColorTint) {
    when (colorTintType) {
        PageElement.ColorTint.STATION -> {
            this.background = ContextCompat.getDrawable(this.context, R.drawable.bg_round_corners)?.apply { this.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN) }
            this.setTextColor(ContextCompat.getColor(this.context, R.color.white))
        }
        else -> {
            this.background = ContextCompat.getDrawable(this.context, R.drawable.bg_round_corners)?.apply { this.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.lightColor), PorterDuff.Mode.SRC_IN) }
            this.setTextColor(ContextCompat.getColor(this.context, R.color.subTextColor))
        }
    }
}

@BindingAdapter(value = ["newsOptionsHaveBeenVisited", "notificationsAreAllowed"], requireAll = true)
fun AppCompatButton.setNewsCenterButtonText(newsOptionsHaveBeenVisited: Boolean, notificationsAreAllowed: Boolean) {
    // Checks run in order, so disallowed notifications win regardless of visits. For example,
    // allowed=true and visited=false selects opt_2.
    this.text = if(!notificationsAreAllowed) {
        this.context.getString(R.string.news_center_interests_btn_opt_3)
    } else if(!newsOptionsHaveBeenVisited) {
        this.context.getString(R.string.news_center_interests_btn_opt_2)
    } else {
        this.context.getString(R.string.news_center_interests_btn_opt_1)
    }
}

@BindingAdapter("onboardingIcon")
fun ImageView.setOnboardingIcon(onboardingIcon: String) {
    // Only the exact string "hand" selects the hand icon; any other value gets the star.
    when (onboardingIcon) {
        "hand" -> this.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_verified_hand))
        else -> this.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_verified_star))
    }
}

@BindingAdapter("hasBeenVisited")
fun ImageView.setHasBeenVisited(hasBeenVisited: Boolean) {
    // A visited item is tinted with the inactive colour and an unvisited one with the active
    // colour.
    val color = if (hasBeenVisited) ContextCompat.getColor(this.context, R.color.indicator_inactive) else ContextCompat.getColor(this.context, R.color.indicator_active)
    this.setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

@BindingAdapter(value = ["imageFromUrl", "fallback"], requireAll = true)
fun ImageView.setImageFromUrl(url: String?, fallback: Drawable) {

    // Once the view is laid out with no layout pending, its width and height are final and the
    // request can start now. Otherwise loading waits for the next layout pass.
    if(ViewCompat.isLaidOut(this) && !this.isLayoutRequested){
        Coil.imageLoader(this.context).enqueue(
            ImageRequest.Builder(this.context).apply {
                    // In Coil, the fallback is used when the url is null, and the error drawable
                    // when loading fails.
                    this.data(url)
                    this.target(this@setImageFromUrl)
                    this.fallback(fallback)
                    this.error(fallback)
                    // Sizing the request to the view lets Coil decode the image at the view's
                    // dimensions. A zero width or height is handed to Extensions.throwOrRecord
                    // instead of setting a size.
                    if (this@setImageFromUrl.width > 0 && this@setImageFromUrl.height > 0) {
                        this.size(this@setImageFromUrl.width, this@setImageFromUrl.height)
                    } else {
                        Extensions.throwOrRecord(Exception("even using doOnLayout, width:${this@setImageFromUrl.width} and height:${this@setImageFromUrl.height}"))
                    }
                    // The placeholder colour shows while loading. Both caches are enabled, and the
                    // image crossfades in over 400 ms.
                    this.placeholder(R.color.placeholder)
                    this.diskCachePolicy(CachePolicy.ENABLED)
                    this.memoryCachePolicy(CachePolicy.ENABLED)
                    this.crossfade(400)

            }.build())

    } else {
        this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
            override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
            ) {
                // The listener removes itself first so later re-layouts or resizes do not enqueue
                // repeated requests for the same url.
                v.removeOnLayoutChangeListener(this)

                // Repeats the builder configuration from the laid-out branch, so any change must
                // be made in both places.
                Coil.imageLoader(this@setImageFromUrl.context).enqueue(
                    ImageRequest.Builder(this@setImageFromUrl.context).apply {
                        data(url)
                        target(this@setImageFromUrl)
                        this.fallback(fallback)
                        error(fallback)
                        if (this@setImageFromUrl.width > 0 && this@setImageFromUrl.height > 0) {
                            size(this@setImageFromUrl.width, this@setImageFromUrl.height)
                        } else {
                            Extensions.throwOrRecord(Exception("even using doOnLayout, width:${this@setImageFromUrl.width} and height:${this@setImageFromUrl.height}"))
                        }
                        placeholder(R.color.placeholder)
                        diskCachePolicy(CachePolicy.ENABLED)
                        memoryCachePolicy(CachePolicy.ENABLED)
                        crossfade(400)
                    }.build())

            }
        })

    }
}

/**
 * Builds a new layout manager and adapter every time any of the four bound values changes. Slider
 * state is recreated, not updated.
 */
@BindingAdapter(value = ["viewModel", "shape", "list", "player"], requireAll = true)
fun RecyclerView.setSliderItems(viewModel: PageViewModel, shapeType: PageElement.ShapeType, list: List<PageElement.Media>, player: DmhPlayer) {
    this.layoutManager = SliderLayoutManager(this.context, shapeType)
    this.adapter = SliderAdapter(viewModel,shapeType,player)

    (this.adapter as SliderAdapter).setItems(list)
}

@BindingAdapter("list")
fun RecyclerView.setPageItems(list: List<PageElement>?) {
    // A null list is ignored. If no PageAdapter is attached, the safe cast yields null and the
    // list is dropped silently.
    list?.let {
        (this.adapter as? PageAdapter)?.setItems(list)
    }
}

@BindingAdapter("onboardList")
fun RecyclerView.setOnboardPageItems(list: List<OnboardingPageElement>?) {
    list?.let {
        (this.adapter as? OnboardPageAdapter)?.setItems(list)
    }
}

@BindingAdapter("settingsList")
fun RecyclerView.setSettingsItems(list: List<SettingsElement>?) {
    list?.let {
        (this.adapter as? SettingsPageAdapter)?.setItems(list)
    }
}

/**
 * Shares "list" with two other adapters. They differ only in the element type of the list
 * parameter.
 */
@BindingAdapter("list")
fun RecyclerView.setNewsCenterNotifications(list: List<NewsCenterNotificationLink>?) {
    list?.let {
        (this.adapter as? NewsCenterPageAdapter)?.setItems(list)
    }
}

@BindingAdapter("list")
fun RecyclerView.setNewsCenterOptions(list: List<NewsCenterOptionSwitch>?) {
    list?.let {
        (this.adapter as? NewsOptionsPageAdapter)?.setItems(list)
    }
}

@BindingAdapter("historyList")
fun RecyclerView.setHistory(list: List<PageElement.MediaHistory>?) {
    // Unlike the other list adapters, this one uses a hard cast. It throws if the adapter is
    // missing or is not a HistoryPageAdapter.
    list?.let {
        (this.adapter as HistoryPageAdapter).setItems(list)
    }
}

@BindingAdapter(value = ["itemId", "bottomNavigationViewIndicatorVisibility"], requireAll = true)
fun BottomNavigationView.setBottomNavigationViewIndicatorVisibility(id: Int, setToVisible: Boolean) {
    // -1 is treated as "no menu item", and the call returns without touching any badge.
    if (id == -1) return
    // getOrCreateBadge creates the badge on first use. Hiding it only changes visibility, and the
    // colour is set only while it is shown.
    getOrCreateBadge(id).isVisible = setToVisible
    if (setToVisible) {
        getOrCreateBadge(id).backgroundColor = ContextCompat.getColor(context, R.color.indicator_active)
    }
}

@BindingAdapter("timerToActive")
fun LottieAnimationView.setTimerToActive(active: Boolean) {
    // Picks the in or out animation and then always plays it, including on the first bind.
    if (active) {
        setAnimation(R.raw.ani_btn_timer_01_in)
    } else {
        setAnimation(R.raw.ani_btn_timer_02_out)
    }
    this.playAnimation()
}
