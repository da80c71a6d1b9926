/*
 * Shows progress, error and retry views according to SplashViewModel's latest event, and acts on
 * two events. ShowConsent opens the consent first layer, which reports back through
 * onConsentDecided. Loaded replaces this fragment with the player. Injection happens in onAttach
 * so the factory is ready when onViewCreated builds the view model. Because events is a plain
 * LiveData, a recreated view gets the latest event again.
 */
package de.obvolor.radioapplication.features.splash

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.features.pages.advertisement.AdvertisementFragment
import de.obvolor.radioapplication.features.player.PlayerFragment
import de.obvolor.radioapplication.utils.retryVisibility
import de.obvolor.radioapplication.utils.setVisible
import javax.inject.Inject

/**
 * Loads the content, then hands over to the player (and the advertisement when it is due).
 */
class SplashFragment : Fragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: SplashViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as RadioApplication).getSplashComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the fragment, not the view, and its init has already started
        // loading. A rebuilt view therefore reattaches to it instead of fetching again.
        viewModel = ViewModelProvider(this, factory).get(SplashViewModel::class.java)
        val retry = view.findViewById<View>(R.id.btn_retry)
        retry.setOnClickListener { viewModel.onRetryPressed() }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            retry.retryVisibility(event)
            view.findViewById<View>(R.id.tv_error).retryVisibility(event)
            // The spinner is visible only for Loading and hidden for every other event.
            view.findViewById<View>(R.id.progress).setVisible(event is SplashViewModel.Event.Loading)
            if (event is SplashViewModel.Event.Loaded) showPlayer(event.showAdvertisement)
            // The callback from showFirstLayer calls onConsentDecided, which then emits Loaded and
            // so reaches showPlayer.
            if (event is SplashViewModel.Event.ShowConsent) {
                (requireContext().applicationContext as RadioApplication).getUsercentricComponent().usercentrics()
                    .showFirstLayer(requireContext()) { viewModel.onConsentDecided() }
            }
        }
    }

    private fun showPlayer(showAdvertisement: Boolean) {
        // The replace is not on the back stack, so Back never returns to the splash screen.
        parentFragmentManager.beginTransaction()
            .replace(de.dmhub.android.radiobrocken.R.id.hostFragment, PlayerFragment.newInstance(), PlayerFragment.TAG)
            .commit()
        if (showAdvertisement) {
            // The advertisement is added on top of the player in the same container and put on the
            // back stack, so Back removes only the advertisement. It enters from the bottom and,
            // when popped, leaves toward the bottom.
            parentFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_bottom, R.anim.exit_fade, R.anim.enter_fade, R.anim.exit_bottom)
                .add(de.dmhub.android.radiobrocken.R.id.hostFragment, AdvertisementFragment.newInstance(), AdvertisementFragment.TAG)
                .addToBackStack(AdvertisementFragment.TAG)
                .commit()
        }
    }

    companion object {
        fun newInstance() = SplashFragment()
    }
}
