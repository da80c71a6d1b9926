package de.obvolor.radioapplication.features.pages.newscenter.options

import android.content.Context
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
import de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel
import de.obvolor.radioapplication.utils.setGone
import de.obvolor.radioapplication.utils.setNewsCenterOptions
import javax.inject.Inject

/**
 * The interests page; the menu's toolbar shows [title] with a back arrow.
 */
class NewsOptionsFragment : Fragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: NewsCenterViewModel

    val title: String get() = viewModel.optionsTitle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as RadioApplication).getNewsCenterComponent(context.getString(R.string.news_center_options_title)).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, factory).get(NewsCenterViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_page_title).apply { text = title; setGone(parentFragment != null) }
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = NewsOptionsPageAdapter(viewModel, viewLifecycleOwner)
        list.setNewsCenterOptions(viewModel.options)
        viewModel.onOptionsShown()
    }

    companion object {
        val TAG: String = NewsOptionsFragment::class.java.name

        fun newInstance() = NewsOptionsFragment()
    }
}
