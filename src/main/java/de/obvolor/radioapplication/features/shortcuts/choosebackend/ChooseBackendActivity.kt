/*
 * Injects the factory, builds the view model and binds a single-choice list of backend URLs. The
 * checked row starts at the stored index, and clicks change only selectedIndex. The binding
 * receives the view model. Each result on events shows a toast, and only success closes the
 * screen, so after a failure another backend can be picked.
 */
package de.obvolor.radioapplication.features.shortcuts.choosebackend

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.ActivityChooseBackendsBinding
import de.obvolor.radioapplication.features.RadioApplication
import javax.inject.Inject

/**
 * Shortcut: lists the backends; accepting one stores it and loads its content.
 */
class ChooseBackendActivity : AppCompatActivity() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the layout inflates with AppTheme.
        setTheme(R.style.AppTheme)
        (applicationContext as RadioApplication).getSwitchBackendsComponent().inject(this)
        // Injection must come before this line, because factory is lateinit.
        val viewModel = ViewModelProvider(this, factory).get(ChooseBackendViewModel::class.java)
        val binding: ActivityChooseBackendsBinding = DataBindingUtil.setContentView(this, R.layout.activity_choose_backends)
        binding.viewModel = viewModel
        binding.listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, viewModel.urls)
        binding.listView.setItemChecked(viewModel.selectedIndex, true)
        // A click only records the choice; nothing is switched until onAccepted.
        binding.listView.setOnItemClickListener { _, _, position, _ -> viewModel.selectedIndex = position }
        viewModel.events.observe(this) { loaded ->
            Toast.makeText(this, if (loaded) R.string.backend_loaded else R.string.backend_failed, Toast.LENGTH_SHORT).show()
            if (loaded) finish()
        }
    }

    companion object {
        val TAG: String = ChooseBackendActivity::class.java.name
    }
}
