/*
 * Runs the player screen: it binds the player layout to a PlayerViewModel built from an injected
 * factory, and turns the view model's one-off events into dialogs, an ad link or fragment
 * transactions. Injection happens in onAttach so that the factory is ready when onCreate builds
 * the view model. A cast state listener is added in onResume and removed in onPause. It swaps the
 * cast route button for an inactive icon when no cast devices are available. Whenever the view
 * model reports an empty player, default media is started.
 */
package de.obvolor.radioapplication.features.player

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import de.obvolor.data.utils.Extensions
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.FragmentPlayerBinding
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.features.catalogue.CatalogueFragment
import de.obvolor.radioapplication.features.pages.history.HistoryFragment
import javax.inject.Inject
import kotlinx.coroutines.launch

class PlayerFragment : Fragment() {

    /**
     * Set by injectDependencies during onAttach; reading it before then throws because it is
     * lateinit.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: PlayerViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the fragment has no activity yet, the safe calls skip the background change without
        // failing.
        activity?.window?.decorView?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.windowBackgroundColor
            )
        )
        injectDependencies(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        viewModel = ViewModelProvider(this, factory).get(PlayerViewModel::class.java)
        lifecycle.addObserver(viewModel)

        // Observed with the fragment, not its view, as owner, so the observer is registered once
        // per onCreate and not again each time the view is recreated.
        viewModel.events.observe(
            this,
            Observer { event ->
                when (event) {
                    is PlayerViewModel.Event.ShowSleepTimerDialog -> showSleepTimerDialog()
                    is PlayerViewModel.Event.ShowStopSleepTimerDialog -> showStopSleepTimerDialog()
                    is PlayerViewModel.Event.ShowInAppReviewDialog -> showReviewDialog()
                    is PlayerViewModel.Event.ShowAdvertisement -> showAdvertisement(event.adUrl)
                    is PlayerViewModel.Event.NavigateToHistory -> this.navigateToHistory()
                    is PlayerViewModel.Event.NavigateToMenu -> this.navigateToCatalogue()
                }
            }
        )

        // Only a true value acts; false leaves the current media as it is.
        viewModel.isPlayerEmpty().observe(
            this,
            Observer { isPlayerEmpty ->
                if (isPlayerEmpty) {
                    viewModel.playDefaultMedia()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentPlayerBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_player,
                container,
                false
            )
        // Ties the layout's LiveData bindings to the view lifecycle, so updates stop once the view
        // is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hooks the layout's route button into the Cast framework so that tapping it offers cast
        // devices.
        CastButtonFactory.setUpMediaRouteButton(
            requireContext(),
            view.findViewById(R.id.media_route_button)
        )

        // Applies the current cast state at once, so the icons are right before any change is
        // reported. The activity must be a RadioActivity or the cast throws.
        val castContext = (activity as RadioActivity).mCastContext
        if (castContext != null) {
            mCastStateListener.onCastStateChanged(castContext.castState);
        }
    }

    override fun onResume() {
        super.onResume()
        // Pairs with the removal in onPause, so the listener is only attached while the fragment
        // is resumed.
        val castContext = (activity as RadioActivity).mCastContext
        castContext?.addCastStateListener(mCastStateListener)
    }

    override fun onPause() {
        val castContext = (activity as RadioActivity).mCastContext
        castContext?.removeCastStateListener(mCastStateListener)
        super.onPause()
    }

    /**
     * NO_DEVICES_AVAILABLE shows the inactive icon and hides the route button; every other state
     * does the reverse.
     */
    private val mCastStateListener: CastStateListener = CastStateListener { state ->
        if (state == CastState.NO_DEVICES_AVAILABLE) {
            (view?.findViewById(R.id.media_route_button) as MediaRouteButton).visibility = View.GONE
            (view?.findViewById(R.id.chromecast_inactive) as AppCompatImageView).visibility =
                View.VISIBLE
        } else {
            (view?.findViewById(R.id.media_route_button) as MediaRouteButton).visibility =
                View.VISIBLE
            (view?.findViewById(R.id.chromecast_inactive) as AppCompatImageView).visibility =
                View.GONE

        }
    }

    /**
     * Runs in the view lifecycle scope, so the request and launch are cancelled if the view goes
     * away. Any failure in creating the manager, requesting review info or launching the flow is
     * caught by runCatching. It is then passed to throwOrRecord, and the review is only marked as
     * shown on success.
     */
    private fun showReviewDialog() {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = kotlin.runCatching {
                val reviewManager = ReviewManagerFactory.create(requireContext())

                val reviewInfo = reviewManager.requestReview()

                reviewManager.launchReview(requireActivity(), reviewInfo)
            }
            if (result.isSuccess) {
                viewModel.setInAppReviewAsShown()
            }

            result.exceptionOrNull()?.let {
                Extensions.throwOrRecord(
                    Exception(
                        "In App review dialog failed with the following exception: $it"
                    )
                )
            }
        }
    }

    /**
     * Expects the application to be a RadioApplication; its player component fills the injected
     * fields of this fragment.
     */
    private fun injectDependencies(context: Context) {
        context
            .applicationContext
            .run { this as RadioApplication }
            .getPlayerComponent()
            .inject(this)
    }

    /**
     * Opens the ad URL with whatever app handles ACTION_VIEW for it.
     */
    private fun showAdvertisement(adUrl: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(adUrl)))
    }

    private fun showSleepTimerDialog() {
        context?.let {
            // Starts at 0 to match the preselected first entry, so pressing OK without touching
            // the list picks 5 minutes.
            var choice = 0

            // Sleep durations in minutes, matching the entries of R.array.sleeping_times
            val options = arrayOf(5, 10, 15, 30, 60, 90)

            // The selected index is kept in choice and only applied when OK is pressed; cancel
            // just dismisses.
            AlertDialog.Builder(it, R.style.DialogTheme)
                .setTitle(R.string.start_sleeptimer)
                .setSingleChoiceItems(R.array.sleeping_times, 0) { _, which ->
                    choice = which
                }
                .setPositiveButton(R.string.ok) { _, _ ->
                    val sleepTimeMillis: Long = options[choice] * 60 * 1000L
                    // Minutes become milliseconds, for example index 3 gives 30 * 60 * 1000L =
                    // 1,800,000. The multiplication ends in a Long.
                    viewModel.setSleepTime(sleepTimeMillis)
                }
                .setNegativeButton(R.string.cancel) { dialog: DialogInterface?, _: Int ->
                    dialog?.dismiss()
                }
                .create()
                .show()
        }
    }

    /**
     * Asks for confirmation before the view model stops the running sleep timer.
     */
    private fun showStopSleepTimerDialog() {
        context?.let {
            AlertDialog.Builder(it, R.style.AppThemeDialog)
                .setTitle(R.string.stop_sleeptimer)
                .setPositiveButton(R.string.ok) { _, _ ->
                    viewModel.stopSleepTimePressed()
                }
                .setNegativeButton(R.string.cancel) { dialog: DialogInterface?, _: Int ->
                    dialog?.dismiss()
                }
                .create()
                .show()
        }
    }

    /**
     * Replaces the host container with the catalogue, which slides in from the bottom and fades
     * the player out. Adding it to the back stack lets back return to the player with the reverse
     * animations.
     */
    private fun navigateToCatalogue() {
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.enter_bottom,
                R.anim.exit_fade,
                R.anim.enter_fade,
                R.anim.exit_bottom
            )
            .replace(
                de.dmhub.android.radiobrocken.R.id.hostFragment,
                CatalogueFragment.newInstance(),
                CatalogueFragment.TAG
            )
            .addToBackStack(CatalogueFragment.TAG)
            .commit()
    }

    /**
     * Same replacement pattern as the catalogue, but all four animations are fades.
     */
    private fun navigateToHistory() {
            parentFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                            R.anim.enter_fade,
                            R.anim.exit_fade,
                            R.anim.enter_fade,
                            R.anim.exit_fade
                    )
                    .replace(
                            de.dmhub.android.radiobrocken.R.id.hostFragment,
                            HistoryFragment.newInstance(),
                            HistoryFragment.TAG
                    )
                    .addToBackStack(HistoryFragment.TAG)
                    .commit()
    }

    companion object {
        fun newInstance(): PlayerFragment {
            return PlayerFragment()
        }

        /**
         * The fully qualified class name, usable as a fragment tag.
         */
        val TAG: String = PlayerFragment::class.java.name
    }
}
