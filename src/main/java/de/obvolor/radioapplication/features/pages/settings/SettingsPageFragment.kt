/*
 * Shows the settings list. The fragment gets its factory injected on attach, builds
 * SettingsViewModel and gives SettingsPageAdapter two callbacks. Option rows open a selection
 * dialog whose choice goes back to the view model, and action rows open their url with
 * ACTION_VIEW. The items are handed to the list once, from viewModel.items, through
 * setSettingsItems.
 */
package de.obvolor.radioapplication.features.pages.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.utils.MultiSelectDialog
import de.obvolor.radioapplication.utils.setGone
import de.obvolor.radioapplication.utils.setSettingsItems
import javax.inject.Inject

class SettingsPageFragment : Fragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: SettingsViewModel

    /**
     * Injection happens here so the factory is set before onViewCreated builds the view model.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as RadioApplication).getSettingsComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, factory).get(SettingsViewModel::class.java)
        // As on content pages, the title is hidden when this fragment sits inside a parent
        // fragment.
        view.findViewById<TextView>(R.id.tv_page_title).apply { setText(R.string.settings); setGone(parentFragment != null) }
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = SettingsPageAdapter(viewModel, viewLifecycleOwner, { option ->
            val dialog = MultiSelectDialog(requireContext(), option.options, option.selected.value ?: 0, option.title)
            // Observed with the view's lifecycle; whichever option row opened the dialog, the
            // picked index goes to onSoundQualitySelected and the dialog closes.
            dialog.getOptionSelected().observe(viewLifecycleOwner) { index ->
                viewModel.onSoundQualitySelected(index)
                dialog.dismiss()
            }
            dialog.show()
        }, { action -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url))) })
        list.setSettingsItems(viewModel.items)
    }

    companion object {
        /**
         * The class name, available to callers as this fragment's tag.
         */
        val TAG: String = SettingsPageFragment::class.java.name

        fun newInstance() = SettingsPageFragment()
    }
}
