/*
 * A dialog offering up to four radio options under a title, which reports the choice through
 * LiveData. onCreate inflates a data-bound layout with the dialog itself as the handler and
 * lifecycle owner. Radio clicks call onOptionChanged to record a pending index, and
 * onAcceptedPressed publishes it to the LiveData returned by getOptionSelected. Its own
 * LifecycleRegistry moves to STARTED when the window attaches and to DESTROYED when it detaches,
 * which bounds when the binding and observers are active.
 */
package de.obvolor.radioapplication.utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.DialogMultiSelectBinding

class MultiSelectDialog(context: Context,
                        private val options: List<String>,
                        private var currentSelectionIndex: Int,
                        private val title: String,
                        styleResource: Int = R.style.Theme_AppCompat_DayNight_Dialog_Alert) :
        Dialog(context, styleResource), LifecycleOwner {

    /**
     * Changes only on accept; currentSelectionIndex holds the choice that is not yet committed.
     */
    private var selectedIndex = MutableLiveData<Int>()
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DataBindingUtil.inflate<DialogMultiSelectBinding>(
                LayoutInflater.from(context), R.layout.dialog_multi_select, null, false)
        // Lets LiveData-backed layout expressions update, following lifecycleRegistry's state.
        binding.lifecycleOwner = this
        binding.multiSelectDialog = this
        binding.options = options
        binding.title = title
        binding.selectedIndex = currentSelectionIndex
        setContentView(binding.root)
        // Show one radio button per option
        for (i in 0..options.size - 1) {
            // With three options, i runs from 0 to 2 and radio1 to radio3 are made visible.
            val radioButtons = listOf(
                    findViewById<AppCompatRadioButton>(R.id.radio1)!!,
                    findViewById<AppCompatRadioButton>(R.id.radio2)!!,
                    findViewById<AppCompatRadioButton>(R.id.radio3)!!,
                    findViewById<AppCompatRadioButton>(R.id.radio4)!!)
            radioButtons[i].visibility = View.VISIBLE
        }
    }

    fun onOptionChanged(view: View) {
        // radio1 and any unmatched id map to index 0.
        currentSelectionIndex = when (view.id) {
            R.id.radio2 -> 1
            R.id.radio3 -> 2
            R.id.radio4 -> 3
            else -> 0
        }
    }

    fun getOptionSelected(): LiveData<Int> = selectedIndex

    fun onAcceptedPressed() {
        // postValue hands the value to the main thread, so observers see it after this call
        // returns.
        selectedIndex.postValue(currentSelectionIndex)
    }

    fun onCancelPressed() {
        dismiss()
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    override fun onDetachedFromWindow() {
        // Moving to DESTROYED makes the registry remove its observers.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        super.onDetachedFromWindow()
    }
}
