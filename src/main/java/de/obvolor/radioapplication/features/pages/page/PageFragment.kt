/*
 * Shows one content page as a scrolling list. The fragment gets its factory injected on attach,
 * builds PageViewModel in onViewCreated, hands it to PageAdapter and then asks it to load the page
 * named by the arguments that newInstance stored. Page data comes back through the page LiveData
 * into the title and the list. One-off events from the view model either put a PageFragment for a
 * podcast's episodes on the back stack in the same container, or open a url in another app.
 */
package de.obvolor.radioapplication.features.pages.page

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.features.pages.page.adapter.PageAdapter
import de.obvolor.radioapplication.utils.setGone
import de.obvolor.radioapplication.utils.setPageItems
import java.io.Serializable
import javax.inject.Inject

/**
 * A content page: by id (a tab), by type (the toolbar's page) or by uid (a podcast's episodes).
 */
class PageFragment : Fragment() {

    /**
     * Decides how PageViewModel.load reads the stored value: by id casts it to Long, by uid to
     * String, and by type ignores it.
     */
    enum class GetPageType { GET_PAGE_BY_ID, GET_PAGE_BY_TYPE, GET_PAGE_BY_UID }

    /**
     * Filled in onAttach, before onViewCreated uses it to build the view model.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: PageViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as RadioApplication).getMediaComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so a view rebuilt after back navigation or a configuration
        // change gets the same view model and the page it already holds.
        viewModel = ViewModelProvider(this, factory).get(PageViewModel::class.java)
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = PageAdapter(viewModel)
        val title = view.findViewById<TextView>(R.id.tv_page_title)
        // Inside the menu the toolbar shows the title.
        title.setGone(parentFragment != null)
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, so a
        // fragment on the back stack does not touch views it no longer has.
        viewModel.page.observe(viewLifecycleOwner) { page ->
            title.text = page.title
            list.setPageItems(page.elements)
        }
        // For OpenPodcast the new fragment replaces this one in the container that holds this
        // view, so back returns here; OpenUrl hands the url to whatever activity handles
        // ACTION_VIEW.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is PageViewModel.Event.OpenPodcast -> parentFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_fade, R.anim.exit_fade, R.anim.enter_fade, R.anim.exit_fade)
                    .replace((view.parent as View).id, newInstance(GetPageType.GET_PAGE_BY_UID, event.uid), TAG)
                    .addToBackStack(TAG)
                    .commit()
                is PageViewModel.Event.OpenUrl -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
            }
        }
        // Runs on every view creation, but load returns at once when a page is already held. Both
        // keys come from newInstance; a fragment built without it has no arguments and
        // requireArguments throws.
        @Suppress("DEPRECATION")
        viewModel.load(requireArguments().getSerializable(ARG_TYPE) as GetPageType, requireArguments().getSerializable(ARG_VALUE))
    }

    companion object {
        /**
         * Used as both the fragment tag and the back stack entry name in the podcast transaction.
         */
        val TAG: String = PageFragment::class.java.name
        private const val ARG_TYPE = "getPageType"
        private const val ARG_VALUE = "value"

        /**
         * For example, newInstance(GET_PAGE_BY_UID, uid) is what the OpenPodcast event builds,
         * with the uid String as value.
         */
        fun newInstance(getPageType: GetPageType, value: Serializable) = PageFragment().apply {
            arguments = bundleOf(ARG_TYPE to getPageType, ARG_VALUE to value)
        }
    }
}
