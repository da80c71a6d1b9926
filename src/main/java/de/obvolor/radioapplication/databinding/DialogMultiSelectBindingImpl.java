/*
 * Binds the multi-select dialog's variables to its views and routes its clicks. The constructor
 * picks the eight views out of the mapped array, creates six click callbacks numbered 1 to 6 and
 * invalidates everything. Each setter stores its value, sets one dirty bit, notifies and requests
 * a rebind; executeBindings then takes and clears the bits under the lock and updates only the
 * views whose inputs changed, with bit 0x10 standing for a full pass. Clicks come back through
 * _internalCallbackOnClick, which reads the current MultiSelectDialog and calls it by source id.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvolor.radioapplication.BR;

public class DialogMultiSelectBindingImpl extends de.obvolor.radioapplication.databinding.DialogMultiSelectBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    /**
     * Both null: the layout has no included layouts and no views tracked by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public DialogMultiSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // slots: 0 root, 1 title, 2-5 radio1-radio4, 6 cancel, 7 accept
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogMultiSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor, not slot order, so slot 7 goes in as
        // accept and slot 6 as cancel; the 0 means no observable fields are watched, which is why
        // onFieldChange simply returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // The tags used to locate each view are cleared once the views are found; setRootTag then
        // ties the root view to this binding.
        this.btnAccept.setTag(null);
        this.btnCancel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radio1.setTag(null);
        this.radio2.setTag(null);
        this.radio3.setTag(null);
        this.radio4.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
        mCallback2 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 2);
        mCallback3 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 3);
        mCallback4 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 4);
        mCallback5 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 5);
        mCallback6 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 6);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing; that is enough, since every mask tested in
                // executeBindings (0x12, 0x14, 0x18 and 0x10) includes 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any setter or invalidateAll has marked work that executeBindings has not
            // yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare, leaving the binding
        // unchanged.
        boolean variableSet = true;
        if (BR.multiSelectDialog == variableId) {
            setMultiSelectDialog((de.obvolor.radioapplication.utils.MultiSelectDialog) variable);
        }
        else if (BR.options == variableId) {
            setOptions((java.util.List<java.lang.String>) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.selectedIndex == variableId) {
            // The cast unboxes an Integer, so a null value throws NullPointerException and a value
            // of any other type throws ClassCastException.
            setSelectedIndex((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMultiSelectDialog(@Nullable de.obvolor.radioapplication.utils.MultiSelectDialog MultiSelectDialog) {
        // only the click handlers read it, at click time
        this.mMultiSelectDialog = MultiSelectDialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.multiSelectDialog);
        super.requestRebind();
    }
    @Override
    public void setOptions(@Nullable java.util.List<java.lang.String> Options) {
        this.mOptions = Options;
        synchronized(this) {
            // Bit 0x2 reaches the radio texts through the mask 0x12.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.options);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x4 reaches only the title through the mask 0x14.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setSelectedIndex(int SelectedIndex) {
        this.mSelectedIndex = SelectedIndex;
        synchronized(this) {
            // Bit 0x8 reaches only the checked states through the mask 0x18.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.selectedIndex);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no field change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass marks work for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read into locals once, so the whole pass uses one consistent set of
        // values even if a setter runs meanwhile.
        java.util.List<java.lang.String> options = mOptions;
        java.lang.String title = mTitle;
        int selectedIndex = mSelectedIndex;
        java.lang.String optionsGet0 = null;
        java.lang.String optionsGet1 = null;
        java.lang.String optionsGet2 = null;
        java.lang.String optionsGet3 = null;
        boolean selectedIndexInt0 = false;
        boolean selectedIndexInt1 = false;
        boolean selectedIndexInt2 = false;
        boolean selectedIndexInt3 = false;

        // Example: with options a and b, radio1 shows a, radio2 shows b, and radio3 and radio4 get
        // null text.
        if ((dirtyFlags & 0x12L) != 0) {

                // Null options leave all four texts null, so every radio text is cleared.
                if (options != null) {
                    // read options[0] .. options[3], null when absent
                    optionsGet0 = getFromList(options, 0);
                    optionsGet1 = getFromList(options, 1);
                    optionsGet2 = getFromList(options, 2);
                    optionsGet3 = getFromList(options, 3);
                }
        }
        // Example: selectedIndex 2 checks only radio3, while a value outside 0 to 3, such as -1,
        // unchecks all four.
        if ((dirtyFlags & 0x18L) != 0) {

                // read selectedIndex == 0 .. selectedIndex == 3
                selectedIndexInt0 = (selectedIndex) == (0);
                selectedIndexInt1 = (selectedIndex) == (1);
                selectedIndexInt2 = (selectedIndex) == (2);
                selectedIndexInt3 = (selectedIndex) == (3);
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners are attached only on a full pass; the callbacks are final, so wiring them
            // once is enough.
            this.btnAccept.setOnClickListener(mCallback6);
            this.btnCancel.setOnClickListener(mCallback5);
            this.radio1.setOnClickListener(mCallback1);
            this.radio2.setOnClickListener(mCallback2);
            this.radio3.setOnClickListener(mCallback3);
            this.radio4.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radio1, selectedIndexInt0);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radio2, selectedIndexInt1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radio3, selectedIndexInt2);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radio4, selectedIndexInt3);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radio1, optionsGet0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radio2, optionsGet1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radio3, optionsGet2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radio4, optionsGet3);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Runs when the title changed or on a full pass, and a null title is passed through as
            // is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        de.obvolor.radioapplication.utils.MultiSelectDialog multiSelectDialog = mMultiSelectDialog;
        // With no dialog set, clicks do nothing.
        if (multiSelectDialog == null) {
            return;
        }
        // All four radios share onOptionChanged and pass the clicked view, so the handler must
        // tell them apart by that view; 5 and 6 are the cancel and accept callbacks.
        switch(sourceId) {
            case 1:
            case 2:
            case 3:
            case 4: {
                multiSelectDialog.onOptionChanged(callbackArg_0);
                break;
            }
            case 5: {
                multiSelectDialog.onCancelPressed();
                break;
            }
            case 6: {
                multiSelectDialog.onAcceptedPressed();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): multiSelectDialog
        flag 1 (0x2L): options
        flag 2 (0x4L): title
        flag 3 (0x8L): selectedIndex
        flag 4 (0x10L): null
    flag mapping end*/
}
