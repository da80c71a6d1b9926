/*
 * Hosts a catalogue screen made of a toolbar, a bottom navigation bar and a child container in
 * which one tab page is shown at a time. The CatalogueViewModel drives it: its page list builds
 * the bottom bar once, its top bar page sets the toolbar icon, and its events switch tabs inside
 * the child container or open full screens in the parent's container. Coil loads each tab icon
 * asynchronously and falls back to a built-in drawable per page type. A child back stack listener
 * keeps the toolbar's title and navigation button in line with whichever child page is on top.
 */
package de.obvolor.radioapplication.features.catalogue

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obvolor.domain.model.TabElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.FragmentCatalogueBinding
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.features.pages.history.HistoryFragment
import de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterPageFragment
import de.obvolor.radioapplication.features.pages.newscenter.options.NewsOptionsFragment
import de.obvolor.radioapplication.features.pages.page.PageFragment
import de.obvolor.radioapplication.features.pages.settings.SettingsPageFragment
import de.obvolor.radioapplication.utils.convertDpToPixel
import javax.inject.Inject
import kotlinx.coroutines.launch

class CatalogueFragment : Fragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: CatalogueViewModel


    /**
     * Injection must run here, before onCreate, because onCreate reads the injected factory.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, factory).get(CatalogueViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding gets the view lifecycle owner, so its LiveData observers stop when the view
        // is destroyed, even though the fragment may live on.
        val binding: FragmentCatalogueBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_catalogue, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and removed in onDestroyView, so a recreated view never gets a second
        // listener.
        childFragmentManager.addOnBackStackChangedListener(backStackChangedListener)
        initToolbar()
        val bottomNavigationView =
            requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // item.order is the index that was given when the item was added, so the view model
        // receives the page position (0 to 3), not the menu id. Returning true lets the bar mark
        // the item as selected.
        bottomNavigationView.setOnItemSelectedListener { item ->
            viewModel.tabPressed(item.order)
            true
        }
        viewModel.events.observe(viewLifecycleOwner, { event ->
            when (event) {
                is CatalogueViewModel.Event.Error -> Log.e(TAG, event.e.message ?: "Unknown error")
                is CatalogueViewModel.Event.NavigateTo -> navigateTo(event.type)
                is CatalogueViewModel.Event.NavigateToTab -> {
                    val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
                    // Resets the navigation icon and its click to close, since the news options
                    // screen may have swapped them for a back arrow.
                    toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_btn)
                    // Closing pops the parent's back stack and leaves the catalogue.
                    toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
                    // The toolbar icon is only shown when a top bar page exists
                    toolbar.menu.getItem(0).isVisible = viewModel.getTopBar().value != null
                    navigateToTab(
                        event.type,
                        event.id
                    )
                }
            }
        })

        viewModel.getPages().observe(viewLifecycleOwner, { pageList ->
            val bottomNavigationView =
                requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            // The bar is built only while its menu is empty, so a later emission of pages for the
            // same view leaves the items as they were first built.
            if (bottomNavigationView.menu.size() == 0) {
                // Menu item id of the NewsCenter tab, or -1 if there is none
                var newsCenterId = -1

                // Each page gets the menu id tabList[index] and order index. tabList holds four
                // ids, so the page list must have at most four entries.
                pageList.forEachIndexed { index, pageElement ->
                    bottomNavigationView.menu.add(
                        Menu.NONE,
                        tabList[index],
                        index,
                        pageElement.title
                    )
                    // If several pages were NEWSCENTER, the last one would win.
                    if (pageElement.type == TabElement.Companion.PageType.NEWSCENTER) {
                        newsCenterId = tabList[index]
                    }


                }
                // With no pages there is no item to check.
                bottomNavigationView.menu.findItem(tabList[viewModel.selectedTab])?.isChecked = true
                val menu = bottomNavigationView.menu
                //Get Bottom navigation icons
                val size = menu.size()
                if (size > 0) {
                    // Menu item i matches pageList[i] because the items were added in list order.
                    for (i in 0 until size) {
                        val item = menu.getItem(i)
                        val iconLoader =
                            Coil.imageLoader(requireContext().applicationContext)
                        // A null iconUrl shows the fallback drawable, and a failed load shows the
                        // error drawable. In both cases this is the default icon for the page
                        // type.
                        val request = getIconRequest(
                            pageList[i].iconUrl,
                            getDefaultPageIcon(pageList[i].type)
                        )
                        // execute suspends until the image is loaded, so every icon is loaded in
                        // its own coroutine and set when it arrives, in no fixed order.
                        lifecycleScope.launch {
                            item.icon = iconLoader.execute(request).drawable

                        }
                    }
                }
                // Reported only after the loop, so the view model gets -1 when no page is a news
                // centre.
                viewModel.setNewsCenterId(newsCenterId)

            }

        })

        // Each top bar page replaces the icon of the toolbar's first menu item and uses the same
        // fallback rules as the tabs.
        viewModel.getTopBar().observe(viewLifecycleOwner, { page ->
            val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
            val menuItem = toolbar.menu.getItem(0)
            val iconLoader =
                Coil.imageLoader(requireContext().applicationContext)
            val request =
                getIconRequest(page.iconUrl, getDefaultPageIcon(page.type))
            lifecycleScope.launch {
                menuItem.icon = iconLoader.execute(request).drawable
            }
        })

    }

    /**
     * Listeners are cleared before super, while requireView() still returns the view.
     */
    override fun onDestroyView() {
        requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            .setOnItemSelectedListener(null)
        requireView().findViewById<Toolbar>(R.id.toolbar)?.let {
            it.setOnMenuItemClickListener(null)
            it.setNavigationOnClickListener(null)
        }
        childFragmentManager.removeOnBackStackChangedListener(backStackChangedListener)
        super.onDestroyView()
    }

    private fun injectDependencies(context: Context) {
        (context.applicationContext as RadioApplication).getCatalogueComponent().inject(this)
    }

    /**
     * Must run before any event or top bar update uses toolbar.menu.getItem(0), because the menu
     * exists only after inflateMenu.
     */
    private fun initToolbar() {
        // Tool bar
        requireView().findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            toolbar.inflateMenu(R.menu.toolbar)
            //Click listeners
            toolbar.setOnMenuItemClickListener { option ->
                when (option.itemId) {
                    // Clicks on any other item are consumed without action.
                    R.id.menu_setting ->
                        viewModel.onToolBarIconPressed()
                }
                true
            }
            toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        }
    }

    /**
     * Fires only for child back stack changes, which come from the news options screen being
     * pushed or popped, since tab switches are not added to the back stack.
     */
    private val backStackChangedListener = FragmentManager.OnBackStackChangedListener {
        setToolbar()
    }


    /**
     * On the news options screen, the back arrow pops only the child stack and returns to the
     * previous child page. Otherwise the close button pops the parent stack, and the title comes
     * from the selected tab's order, which is its page index.
     */
    private fun setToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->

            if (childFragmentManager.fragments.last() is NewsOptionsFragment) {
                //Set viewModel title to fragment title
                viewModel.setTitle((childFragmentManager.fragments.last() as NewsOptionsFragment).title)
                toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_left)
                toolbar.setNavigationOnClickListener { childFragmentManager.popBackStack() }
            } else {
                val menu = requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
                // Set the viewModel title from the selected bottom navigation tab
                viewModel.setTitle(requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).let { bottomNavigationView ->
                    menu.findItem(bottomNavigationView.selectedItemId).order
                })

                toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_btn)
                toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }

            }
        }
    }

    /**
     * Hides this fragment and replaces the parent's host container with a full screen page, added
     * to the parent back stack so that back shows the catalogue again. SETTINGS and HISTORY have
     * their own fragments, and any other type loads a PageFragment by type.
     */
    private fun navigateTo(type: TabElement.Companion.PageType) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_fade, R.anim.exit_fade, R.anim.enter_fade, R.anim.exit_fade)
            .hide(this)
            .apply {
                when (type) {
                    TabElement.Companion.PageType.SETTINGS -> {
                        replace(
                            de.dmhub.android.radiobrocken.R.id.hostFragment,
                            SettingsPageFragment.newInstance(),
                            SettingsPageFragment.TAG
                        )
                        addToBackStack(SettingsPageFragment.TAG)
                    }
                    TabElement.Companion.PageType.HISTORY ->{
                        replace(
                            de.dmhub.android.radiobrocken.R.id.hostFragment,
                            HistoryFragment.newInstance(),
                            HistoryFragment.TAG
                        )
                        addToBackStack(HistoryFragment.TAG)
                    }
                    else -> {
                        replace(
                            de.dmhub.android.radiobrocken.R.id.hostFragment,
                            PageFragment.newInstance(
                                PageFragment.GetPageType.GET_PAGE_BY_TYPE,
                                type
                            ),
                            PageFragment.TAG
                        )
                        addToBackStack(PageFragment.TAG)
                    }
                }
            }
            .commit()
    }

    /**
     * Swaps the child container's page with no back stack entry, so switching tabs never builds up
     * back history. This is why the NavigateToTab handler resets the toolbar itself instead of
     * relying on the back stack listener. Pages other than SETTINGS, HISTORY and NEWSCENTER are
     * loaded by id.
     */
    private fun navigateToTab(type: TabElement.Companion.PageType, id: Long) {
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_immediately, R.anim.exit_immediately)
            .apply {
                when (type) {
                    TabElement.Companion.PageType.SETTINGS -> replace(
                        R.id.navigation_host_fragment,
                        SettingsPageFragment.newInstance(),
                        SettingsPageFragment.TAG
                    )
                    TabElement.Companion.PageType.HISTORY -> replace(
                        R.id.navigation_host_fragment,
                        HistoryFragment.newInstance(),
                        HistoryFragment.TAG
                    )
                    TabElement.Companion.PageType.NEWSCENTER -> replace(
                        R.id.navigation_host_fragment,
                        NewsCenterPageFragment.newInstance(),
                        NewsCenterPageFragment.TAG
                    )
                    else -> replace(
                        R.id.navigation_host_fragment,
                        PageFragment.newInstance(
                            PageFragment.GetPageType.GET_PAGE_BY_ID,
                            id
                        ),
                        PageFragment.TAG
                    )
                }
            }
            .commit()
    }

    /**
     * The when covers every PageType, so it needs no else branch. INFO_SETTINGS reuses the news
     * centre icon. !! is needed because getDrawable returns a nullable Drawable.
     */
    private fun getDefaultPageIcon(type: TabElement.Companion.PageType): Drawable {
        return when (type) {
            TabElement.Companion.PageType.SETTINGS -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_settings)!!
            TabElement.Companion.PageType.HISTORY -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_history)!!
            TabElement.Companion.PageType.NEWSCENTER -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_news_bottom_navigation)!!
            TabElement.Companion.PageType.LIST -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_explore)!!
            TabElement.Companion.PageType.INFO_SETTINGS -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_news_bottom_navigation)!!
        }
    }

    /**
     * Both memory and disk caching are on, so an icon shown again is normally served from cache.
     * The size asks for 24dp, converted to pixels for the current screen density.
     */
    private fun getIconRequest(iconUrl: String?, defaultPageIcon: Drawable): ImageRequest {
        return ImageRequest.Builder(requireContext())
            .data(iconUrl)
            .error(defaultPageIcon)
            .fallback(defaultPageIcon)
            .size(requireContext().convertDpToPixel(24))
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()
    }

    companion object {
        /**
         * The fully qualified class name, which is unique and so works as a fragment tag.
         */
        val TAG: String = CatalogueFragment::class.java.name

        fun newInstance() = CatalogueFragment()

        /**
         * Menu ids for the bottom bar tabs, indexed by page position. selectedTab and the page
         * index both index into this list.
         */
        private val tabList = listOf(R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4)
    }

}
