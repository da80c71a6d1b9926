package de.obvolor.radioapplication.features.pages.history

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
import de.obvolor.radioapplication.utils.setGone
import de.obvolor.radioapplication.utils.setHistory
import javax.inject.Inject

class HistoryFragment : Fragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: HistoryViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as RadioApplication).getHistoryComponent(context.getString(R.string.history)).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, factory).get(HistoryViewModel::class.java)
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = HistoryPageAdapter(viewModel)
        val title = view.findViewById<TextView>(R.id.tv_page_title)
        title.setGone(parentFragment != null)
        viewModel.title.observe(viewLifecycleOwner) { title.text = it }
        viewModel.history.observe(viewLifecycleOwner) { list.setHistory(it) }
    }

    companion object {
        val TAG: String = HistoryFragment::class.java.name

        fun newInstance() = HistoryFragment()
    }
}
