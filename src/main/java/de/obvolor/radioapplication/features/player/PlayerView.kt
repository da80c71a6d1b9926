/*
 * A custom ConstraintLayout that turns data-binding values into a player UI: a playback state
 * drives the Lottie action button, a PlayableItem picks the podcast or radio layout and fills the
 * texts and artwork, and the three time values drive the seek bar and time label. User input goes
 * the other way, through PlayerViewListener, and the view never changes its own playback state. It
 * waits for the next animateTo value instead. Two fields are shared across methods: currentType,
 * set by setType, and currentAnimationState, set only by the animate helpers.
 * currentAnimationState decides which callback a tap fires and, for radio, which text line gets
 * the title. The listener must be bound before the first tap or user seek.
 */
package de.obvolor.radioapplication.features.player

import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.imageview.ShapeableImageView

import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.transform.BlurTransformation

import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.player.PlayerView.Companion.AnimationState.*
import de.dmhub.library.player.model.MediaType
import de.dmhub.library.player.model.PlayableItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Holds the icon the action button last animated to. It starts as ANIMATION_STOP, so a tap
     * before any playback state arrives calls stopPressed.
     */
    private var currentAnimationState = ANIMATION_STOP
    /**
     * Holds the last non-null item from setPlayableItem. The animateTo adapter reads it to
     * re-place the radio texts after each state change.
     */
    private var playableItem: PlayableItem? = null
    var currentType : ControlType = ControlType.RADIO_PLAYER
    /**
     * This is lateinit, so a click or user drag before setListener or the clickListener binding
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var mPlayerViewListener: PlayerViewListener

    interface PlayerViewListener {
        fun coverPressed()
        fun playPressed()
        fun pausePressed()
        fun stopPressed()
        fun timePlusPressed()
        fun timeMinusPressed()
        fun seekBarProgressChange(percent: Int)
    }

    /**
     * Only drags by the user are forwarded. Progress written by setProgress arrives with fromUser
     * false, so playback updates do not loop back as seek requests.
     */
    private val onSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
        ) {
            // Update progress
            if (fromUser) {
                mPlayerViewListener.seekBarProgressChange(progress)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    init {
        // Inflating with this as the root attaches the layout's children here, which every later
        // findViewById depends on.
        View.inflate(context, R.layout.player_view, this);

        findViewById<AppCompatSeekBar>(R.id.progress_bar).setOnSeekBarChangeListener(onSeekBarChangeListener)

        findViewById<AppCompatImageView>(R.id.btn_timeminus).setOnClickListener {
            mPlayerViewListener.timeMinusPressed()
        }
        findViewById<AppCompatImageView>(R.id.btn_time_plus).setOnClickListener {
            mPlayerViewListener.timePlusPressed()
        }

        findViewById<ShapeableImageView>(R.id.iv_cover).setOnClickListener {
            mPlayerViewListener.coverPressed()
        }

        // The state is the icon currently shown, so the tap asks for what that icon means. For
        // example, after animatePlayToPause the state is ANIMATION_PAUSE and a tap calls
        // pausePressed. While buffering, podcasts pause and radio stops.
        findViewById<LottieAnimationView>(R.id.btn_action).setOnClickListener {
            when (currentAnimationState) {
                ANIMATION_BUFFERING -> {
                    when (currentType) {
                        ControlType.PODCAST_PLAYER -> {
                            mPlayerViewListener.pausePressed()
                        }
                        ControlType.RADIO_PLAYER -> {
                            mPlayerViewListener.stopPressed()
                        }
                        else -> {
                            //Do nothing
                        }
                    }
                }
                ANIMATION_PAUSE -> {
                    mPlayerViewListener.pausePressed()
                }
                ANIMATION_PLAY -> {
                    mPlayerViewListener.playPressed()
                }
                ANIMATION_STOP -> {
                    mPlayerViewListener.stopPressed()
                }
            }
        }
    }

    fun setListener(listener: PlayerViewListener) {
        mPlayerViewListener =  listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onDetachedFromWindow clears this listener, so it has to be set again on every attach.
        // The registration in init alone would be lost after the first detach.
        findViewById<AppCompatSeekBar>(R.id.progress_bar).setOnSeekBarChangeListener(onSeekBarChangeListener)
    }

    override fun onDetachedFromWindow() {
        findViewById<AppCompatSeekBar>(R.id.progress_bar).setOnSeekBarChangeListener(null)
        super.onDetachedFromWindow()
    }

    /**
     * Podcasts use the play/pause pair and radio uses the play/stop pair. For example,
     * STATE_PLAYING on radio runs animatePlayToStop and leaves ANIMATION_STOP, so the next tap
     * calls stopPressed. Fast-forwarding is handled like stopped or paused and shows play. Error,
     * connecting and skip states leave the button and the state untouched.
     */
    private fun animate(@PlaybackStateCompat.State playbackState : Int) {
        when (playbackState) {
            PlaybackStateCompat.STATE_FAST_FORWARDING -> {
                when (currentType) {
                    ControlType.PODCAST_PLAYER -> {
                        animatePauseToPlay()
                    }
                    ControlType.RADIO_PLAYER -> {
                        animateStopToPlay()
                    }
                    else -> {
                        //Do nothing
                    }
                }
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                when (currentType) {
                    ControlType.PODCAST_PLAYER -> {
                        animatePlayToPause()
                    }
                    ControlType.RADIO_PLAYER -> {
                        animatePlayToStop()
                    }
                    else -> {
                        //Do nothing
                    }
                }
            }
            PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.STATE_PAUSED -> {
                when (currentType) {
                    ControlType.PODCAST_PLAYER -> {
                        animatePauseToPlay()
                    }
                    ControlType.RADIO_PLAYER -> {
                        animateStopToPlay()
                    }
                    else -> {
                        //Do nothing
                    }
                }
            }
            PlaybackStateCompat.STATE_BUFFERING -> {
                animateToBuffering()
            }
            else -> {
                //Do nothing
            }
        }
    }

    /**
     * The root is made visible on the first typed item. Radio hides the skip buttons, seek bar and
     * time label with GONE, so they take no layout space, and a later podcast item shows them
     * again.
     */
    private fun setType(type: ControlType) {
        findViewById<ConstraintLayout>(R.id.root).visibility = View.VISIBLE
        when (type) {
            ControlType.PODCAST_PLAYER -> {
                currentType = ControlType.PODCAST_PLAYER
                listOf(
                        findViewById(R.id.progress_bar) as View,
                        findViewById(R.id.current_time),
                        findViewById(R.id.tv_headline),
                        findViewById(R.id.tv_subHeadline),
                        findViewById(R.id.btn_timeminus),
                        findViewById(R.id.btn_time_plus)).forEach { it.visibility = View.VISIBLE }
            }
            ControlType.RADIO_PLAYER -> {
                currentType = ControlType.RADIO_PLAYER
                listOf(findViewById<View>(R.id.btn_timeminus),
                        findViewById<View>(R.id.btn_time_plus),
                        findViewById(R.id.progress_bar),
                        findViewById(R.id.current_time)).forEach { it.visibility = View.GONE }
                listOf(findViewById<TextView>(R.id.tv_headline),
                        findViewById<TextView>(R.id.tv_subHeadline)).forEach { it.visibility = View.VISIBLE }
            }
        }
    }

    /**
     * For radio the two lines swap with the state. When idle (ANIMATION_PLAY) the title goes to
     * tv_headline. While playing or buffering it goes to tv_subHeadline, and setSubtitle takes the
     * other line.
     */
    private fun setTitle(title: String) {
        when(currentType) {
            ControlType.RADIO_PLAYER -> {
                initMarqueeForText(if (currentAnimationState == ANIMATION_PLAY) findViewById(R.id.tv_headline) else findViewById(R.id.tv_subHeadline), title)
            }
            else -> {
                initMarqueeForText(findViewById(R.id.tv_headline), title)
            }
        }
    }

    private fun setSubtitle(subtitle: String) {
        when(currentType) {
            ControlType.RADIO_PLAYER -> {
                initMarqueeForText(if (currentAnimationState == ANIMATION_PLAY) findViewById(R.id.tv_subHeadline) else findViewById(R.id.tv_headline), subtitle)
            }
            else -> {
                initMarqueeForText(findViewById(R.id.tv_subHeadline), subtitle)
            }
        }
    }

    /**
     * For radio, the method returns true only when the first part differs from tv_subHeadline and,
     * if the split gives exactly two parts, the second also differs from tv_headline. With one
     * part or more than two, only the first part is checked. Any other type returns false, so
     * podcasts ignore titleAndArtist.
     */
    private fun checkConditionsForMetadata(titleAndArtist: String): Boolean {
        return when(currentType) {
            ControlType.RADIO_PLAYER -> {
                // True only if the split metadata differs from the texts already shown
                val meta = titleAndArtist.split(context.getString(R.string.metadata_split_regex))
                meta[0] != findViewById<TextView>(R.id.tv_subHeadline).text &&
                        (meta.size != 2 || meta[1] != findViewById<TextView>(R.id.tv_headline).text)
            }
            else -> {
                false
            }
        }
    }


    /**
     * The raw text, markup included, is compared with what is shown, so an unchanged value does
     * not reset a running marquee. HTML is converted to plain text before display. Selecting the
     * view is what lets a marquee-ellipsized TextView scroll.
     */
    private fun initMarqueeForText(textView: TextView, text: String) {
        if (textView.text != text) {
            textView.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        }
        textView.isSelected = true
    }

    private fun setImage(url: String?) {
        // findFragment throws if this view is not inside a fragment. The load coroutine runs in
        // that fragment's lifecycle scope and is cancelled with it.
        val fragment = FragmentManager.findFragment<Fragment>(this)
        val context = context.applicationContext
        // The URL goes into the tag before loading starts, so setPlayableItem skips repeat
        // bindings of the same art even while this load is still running.
        findViewById<ShapeableImageView>(R.id.iv_cover).tag = url
        // Both images are dimmed to 0.4 and faded back to 1 over 400 ms once the new drawables are
        // set.
        findViewById<ShapeableImageView>(R.id.iv_cover).alpha = 0.4f
        findViewById<AppCompatImageView>(R.id.iv_bg).alpha = 0.4f
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val request = ImageRequest.Builder(context)
                    .data(url)
                    .allowHardware(false) // Disable hardware bitmaps.
                    .size(findViewById<ShapeableImageView>(R.id.iv_cover).width, findViewById<ShapeableImageView>(R.id.iv_cover).height)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .error(R.drawable.fallback_1x1)
                    .fallback(R.drawable.fallback_1x1)
                    .build()

            val imageLoader = Coil.imageLoader(context)
            // execute suspends the coroutine until the image is ready. The blur request therefore
            // runs only after the cover result exists.
            val result = imageLoader.execute(request)
            val resDrawable = result.drawable

            val blurRequest = ImageRequest.Builder(context)
                    .data(resDrawable)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .transformations(
                            BlurTransformation(context, 3f, 30f)
                    )
                    .build()

            val blurResult = imageLoader.execute(blurRequest)
            val blurDrawable = blurResult.drawable

            findViewById<ShapeableImageView>(R.id.iv_cover).setImageDrawable(resDrawable)
            findViewById<ShapeableImageView>(R.id.iv_cover).visibility = View.VISIBLE
            findViewById<ShapeableImageView>(R.id.iv_cover).animate().alpha(1f).duration = 400
            findViewById<AppCompatImageView>(R.id.iv_bg).setImageDrawable(blurDrawable)
            findViewById<AppCompatImageView>(R.id.iv_bg).animate().alpha(1f).duration = 400
            // Restarts the rotation so it applies to the freshly set background.
            animateBackground()
        }
    }

    /**
     * The positions are converted to percentages of total. Example: total 200000, current 50000,
     * buffer 100000 gives progress 25, secondary 50 and the text "00:50 / 03:20". With total 0,
     * 0/0 is NaN, which toInt makes 0, and x/0 is Infinity, which becomes Int.MAX_VALUE and is
     * clamped to the bar's max.
     */
    private fun setProgress(total: Long, current: Long, buffer: Long) {
            findViewById<AppCompatSeekBar>(R.id.progress_bar).progress = ((current.toFloat() / total) * 100).toInt()
            findViewById<AppCompatSeekBar>(R.id.progress_bar).secondaryProgress = ((buffer.toFloat() / total) * 100).toInt()
            findViewById<TextView>(R.id.current_time).text = formatTime(current) + " / " + formatTime(total)
    }

    /**
     * Example: 3725000 ms gives 1 h, 2 min, 5 s, formatted as "01:02:05". Durations under an hour
     * drop the hour field. Hours are taken modulo 24, so a day or more wraps around.
     */
    private fun formatTime(durationInMillis:Long):String {
        val seconds = durationInMillis / 1000 % 60
        val minutes = durationInMillis / (60 * 1000) % 60
        val hours = durationInMillis / (60 * 60 * 1000) % 24

        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * This is the only looping animation. The other helpers reset repeatCount to 0 because a
     * looping count left from buffering would otherwise replay their one-shot transitions forever.
     */
    private fun animateToBuffering() {
        findViewById<LottieAnimationView>(R.id.btn_action).repeatCount = LottieDrawable.INFINITE
        findViewById<LottieAnimationView>(R.id.btn_action).setAnimation(R.raw.ani_btn_buffering_loop)
        findViewById<LottieAnimationView>(R.id.btn_action).playAnimation()
        currentAnimationState = ANIMATION_BUFFERING
    }

    /**
     * Each helper records the icon its animation ends on, not the player state. Here the button
     * ends on pause while the podcast is playing.
     */
    private fun animatePlayToPause() {
        findViewById<LottieAnimationView>(R.id.btn_action).repeatCount = 0
        findViewById<LottieAnimationView>(R.id.btn_action).setAnimation(R.raw.ani_btn_play_to_pause)
        findViewById<LottieAnimationView>(R.id.btn_action).playAnimation()
        currentAnimationState = ANIMATION_PAUSE
    }

    /**
     * The radio counterpart ends on stop, so a tap stops the stream instead of pausing it.
     */
    private fun animatePlayToStop() {
        findViewById<LottieAnimationView>(R.id.btn_action).repeatCount = 0
        findViewById<LottieAnimationView>(R.id.btn_action).setAnimation(R.raw.ani_btn_play_to_stop)
        findViewById<LottieAnimationView>(R.id.btn_action).playAnimation()
        currentAnimationState = ANIMATION_STOP
    }

    /**
     * Ending on play marks radio as idle. That makes setTitle put the title back on tv_headline,
     * and it lets titleAndArtist skip its metadata updates.
     */
    private fun animateStopToPlay() {
        findViewById<LottieAnimationView>(R.id.btn_action).repeatCount = 0
        findViewById<LottieAnimationView>(R.id.btn_action).setAnimation(R.raw.ani_btn_stop_to_play)
        findViewById<LottieAnimationView>(R.id.btn_action).playAnimation()
        currentAnimationState = ANIMATION_PLAY
    }

    /**
     * The podcast counterpart shares ANIMATION_PLAY, so taps and text placement behave the same
     * for both types once idle.
     */
    private fun animatePauseToPlay() {
        findViewById<LottieAnimationView>(R.id.btn_action).repeatCount = 0
        findViewById<LottieAnimationView>(R.id.btn_action).setAnimation(R.raw.ani_btn_pause_to_play)
        findViewById<LottieAnimationView>(R.id.btn_action).playAnimation()
        currentAnimationState = ANIMATION_PLAY
    }

    /**
     * Clearing first stops any earlier rotation so two animations never stack. fillAfter keeps the
     * last rotated frame when the animation ends.
     */
    internal fun animateBackground() {
        findViewById<AppCompatImageView>(R.id.iv_bg).clearAnimation()
        val rotate: Animation = AnimationUtils.loadAnimation(context?.applicationContext, R.anim.rotation)
        rotate.fillAfter = true
        findViewById<AppCompatImageView>(R.id.iv_bg).startAnimation(rotate)
    }

    companion object {
        val TAG: String = PlayerView::class.java.name
        enum class ControlType {
            RADIO_PLAYER, PODCAST_PLAYER
        }

        /**
         * Each value names the icon the action button ends on after its animation.
         */
        enum class AnimationState {
            ANIMATION_PAUSE, ANIMATION_STOP, ANIMATION_BUFFERING, ANIMATION_PLAY
        }

        /**
         * A null state maps to STATE_NONE and shows play. For radio the texts are re-applied
         * afterwards because the new state may swap which line holds the title.
         */
        @JvmStatic
        @BindingAdapter("animateTo")
        fun animate(view : PlayerView, playbackState: PlaybackStateCompat?) {
            view.animate(playbackState?.state ?: PlaybackStateCompat.STATE_NONE)
            view.playableItem?.let { playableItem ->
                if (view.currentType == ControlType.RADIO_PLAYER) {
                    view.setTitle(playableItem.title)
                    view.setSubtitle(playableItem.subtitle)
                }
            }
        }

        @JvmStatic
        @BindingAdapter("clickListener")
        fun clickListener(view : PlayerView, listener: PlayerViewListener) {
            view.setListener(listener)
        }

        /**
         * A null item is ignored and the previous item stays. Media types other than the three
         * listed keep the previous ControlType. Art is reloaded when the URL differs from the
         * cover's tag, and always when it is null so the fallback shows.
         */
        @JvmStatic
        @BindingAdapter("playableItem")
        fun setPlayableItem(view : PlayerView, playableItem: PlayableItem?) {
            playableItem?.let {
                view.playableItem = playableItem
                when (playableItem.type) {
                    MediaType.TYPE_PODCAST_EPISODE, MediaType.TYPE_AUDIO_NEWS -> {
                        view.setType(ControlType.PODCAST_PLAYER)
                    }
                    MediaType.TYPE_AUDIO_STREAM -> {
                        view.setType(ControlType.RADIO_PLAYER)
                    }
                    else -> {
                        //Do nothing
                    }
                }
                view.setTitle(playableItem.title)
                view.setSubtitle(playableItem.subtitle)
                if (playableItem.artURL == null || view.findViewById<ShapeableImageView>(R.id.iv_cover).tag != playableItem.artURL) {
                    view.setImage(it.artURL)
                }
            }
        }

        /**
         * With requireAll the binding calls this only once all three values are bound.
         */
        @JvmStatic
        @BindingAdapter("totalTime", "playedTime", "bufferTime", requireAll = true)
        fun setProgress(view: PlayerView, totalTime: Long, playedTime:Long, bufferTime: Long) {
             view.setProgress(totalTime, playedTime, bufferTime)
        }

        /**
         * Metadata is applied only while radio is playing or buffering and the text has changed.
         * In that state setSubtitle writes the whole unsplit string to tv_headline. A null value
         * leaves the texts as they are.
         */
        @JvmStatic
        @BindingAdapter("titleAndArtist")
        fun titleAndArtist(view: PlayerView, titleAndArtist: String?) {
            titleAndArtist?.let {
                if (view.currentAnimationState != ANIMATION_PLAY && view.checkConditionsForMetadata(titleAndArtist)) {
                    view.setSubtitle(titleAndArtist)
                }
            }
        }
    }
}
