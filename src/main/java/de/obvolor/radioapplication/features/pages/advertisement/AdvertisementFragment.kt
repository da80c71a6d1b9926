/*
 * Shows the advertisement page. It injects a ViewModel factory on attach, binds
 * AdvertisementViewModel to the layout, and turns the ViewModel's url events into an ACTION_VIEW
 * intent. The toolbar's navigation button pops this fragment off the back stack.
 */
package de.obvolor.radioapplication.features.pages.advertisement

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.FragmentAdvertisementBinding
import de.obvolor.radioapplication.features.RadioApplication
import javax.inject.Inject

/**
 * The advertisement page over the player; closing it returns to the player.
 */
class AdvertisementFragment : Fragment() {

    /**
     * Set in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Injection runs here, before onCreateView, so the factory is ready when the ViewModel is
     * requested.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as RadioApplication).getAdvertisementComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment, so when the view is recreated the existing ViewModel is
        // returned and the advertisement is not fetched again; the factory runs only when no
        // ViewModel exists yet.
        val viewModel = ViewModelProvider(this, factory).get(AdvertisementViewModel::class.java)
        val binding: FragmentAdvertisementBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_advertisement, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner the layout's LiveData bindings would not update; using the
        // view lifecycle stops them when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        // The observer is tied to the view lifecycle. Each url is parsed and handed to whichever
        // activity handles ACTION_VIEW.
        viewModel.events.observe(viewLifecycleOwner) { url -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        return binding.root
    }

    companion object {
        /**
         * The fully qualified class name, for use as the fragment's tag.
         */
        val TAG: String = AdvertisementFragment::class.java.name

        fun newInstance() = AdvertisementFragment()
    }
}
