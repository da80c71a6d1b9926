/*
 * Binds the catalogue screen layout to a CatalogueViewModel. The toolbar title shows title, and
 * the bottom navigation view's indicator is driven by newsCenterId and
 * newsCenterIndicatorIsVisible together. executeBindings registers an observer on each of these
 * three LiveData under local ids 0 to 2. Each change comes back through onFieldChange, which sets
 * its dirty bit and schedules another pass. Bit 0x8 marks a new view model and 0x10 a full pass;
 * this layout has no click handling.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvolor.radioapplication.BR;

public class FragmentCatalogueBindingImpl extends de.obvolor.radioapplication.databinding.FragmentCatalogueBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The toolbar and the navigation host FrameLayout have no binding expression and are found
        // by id into slots 3 and 4. Slot 0 is the root, slot 1 the title text and slot 2 the
        // bottom navigation view.
        sViewsWithIds.put(de.dmhub.library.player.R.id.toolbar, 3);
        sViewsWithIds.put(de.obvolor.radioapplication.R.id.navigation_host_fragment, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCatalogueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCatalogueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three observed fields match local ids 0 to 2 in onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.bottomNavigationView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of both masks in executeBindings, so the first pass reads all
                // three values.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((de.obvolor.radioapplication.features.catalogue.CatalogueViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.obvolor.radioapplication.features.catalogue.CatalogueViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass re-read all three LiveData from the new view model and
            // move the observers onto them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // newsCenterId is registered below as a MutableLiveData, which is what makes this
                // cast hold.
                return onChangeViewModelNewsCenterId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelGetTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelNewsCenterIndicatorIsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNewsCenterId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelNewsCenterId, int fieldId) {
        // As in the other two handlers, only a whole-value change (BR._all) marks a bit; other
        // field ids schedule nothing.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelGetTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelNewsCenterIndicatorIsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNewsCenterIndicatorIsVisible, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes arriving during this
            // pass start another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults, 0 and false, are what the call below would get if a block were skipped.
        // That is why both values are recomputed together under the same mask as that call.
        int viewModelNewsCenterIdBoxedViewModelNewsCenterIdGetValueUnbox = 0;
        de.obvolor.radioapplication.features.catalogue.CatalogueViewModel viewModel = mViewModel;
        boolean viewModelNewsCenterIndicatorIsVisibleGetValueUnbox = false;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.Boolean viewModelNewsCenterIndicatorIsVisibleBoxedViewModelNewsCenterIndicatorIsVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelNewsCenterId = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNewsCenterIndicatorIsVisible = null;
        java.lang.Integer viewModelNewsCenterIdGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x1d covers newsCenterId, the indicator flag, the view model and a full pass.
            // Both values are read together because one call takes both, so a change to either
            // refreshes the indicator with the current value of the other.
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newsCenterId
                        viewModelNewsCenterId = viewModel.getNewsCenterId();
                        // read viewModel.newsCenterIndicatorIsVisible
                        viewModelNewsCenterIndicatorIsVisible = viewModel.getNewsCenterIndicatorIsVisible();
                    }

                // A null view model registers null for both ids, which drops earlier observers.
                updateLiveDataRegistration(0, viewModelNewsCenterId);
                updateLiveDataRegistration(2, viewModelNewsCenterIndicatorIsVisible);


                if (viewModelNewsCenterId != null) {
                    // read viewModel.newsCenterId.getValue()
                    viewModelNewsCenterIdGetValue = viewModelNewsCenterId.getValue();
                }
                if (viewModelNewsCenterIndicatorIsVisible != null) {
                    // read viewModel.newsCenterIndicatorIsVisible.getValue()
                    viewModelNewsCenterIndicatorIsVisibleBoxedViewModelNewsCenterIndicatorIsVisibleGetValue = viewModelNewsCenterIndicatorIsVisible.getValue();
                }


                // safeUnbox maps null to 0 and to false, so with no view model or no values the
                // call below receives 0 and false.
                viewModelNewsCenterIdBoxedViewModelNewsCenterIdGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNewsCenterIdGetValue);
                viewModelNewsCenterIndicatorIsVisibleGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNewsCenterIndicatorIsVisibleBoxedViewModelNewsCenterIndicatorIsVisibleGetValue);
            }
            // Mask 0x1a leaves out the news-center bits, so a change to them does not touch the
            // title.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }

                updateLiveDataRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // Receives the unboxed id and visibility, never null.
            de.obvolor.radioapplication.utils.ExtensionsKt.setBottomNavigationViewIndicatorVisibility(this.bottomNavigationView, viewModelNewsCenterIdBoxedViewModelNewsCenterIdGetValueUnbox, viewModelNewsCenterIndicatorIsVisibleGetValueUnbox);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The title is re-set only under 0x1a, so the text view keeps its last value while
            // only news-center bits change.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, viewModelTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.newsCenterId
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.newsCenterIndicatorIsVisible
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
