/*
 * Binds the advertisement page layout to an AdvertisementViewModel whose title, subHeader,
 * buttonText, url, imageUrl and imageIsSquare are LiveData. executeBindings reads the view model,
 * registers an observer on each LiveData under local ids 0 to 5, and pushes the values into the
 * image, the two text views and the button. Each LiveData change comes back through onFieldChange,
 * which sets the matching dirty bit and so schedules another pass that touches only the views
 * depending on it. Button taps go through mCallback27 to onButtonClicked. Bit 0x40 marks a new
 * view model and 0x80 a full pass, and every value mask in executeBindings includes both.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvolor.radioapplication.BR;

public class FragmentAdvertisementBindingImpl extends de.obvolor.radioapplication.databinding.FragmentAdvertisementBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The toolbar has no binding expression and is found by id into slot 5. Slots 0 to 4 hold
        // the root, image, title, subheader and button, found by their layout tags.
        sViewsWithIds.put(de.dmhub.library.player.R.id.toolbar, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;

    /**
     * mapBindings walks the inflated layout and fills six slots, by tag or by the id table above.
     */
    public FragmentAdvertisementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAdvertisementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are six observed LiveData fields. Their local ids 0 to 5 match the cases in
        // onFieldChange, the first argument of each updateLiveDataRegistration and the low six
        // dirty bits.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Views found through binding tags get their tag reset to null. The toolbar, found by id,
        // is skipped.
        this.ivImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatButton) bindings[4];
        this.mboundView4.setTag(null);
        this.tvSubheader.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x80 is set, yet every mask in executeBindings contains it, so the next
                // pass re-reads every value and also attaches the click listener.
                mDirtyFlags = 0x80L;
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
            setViewModel((de.obvolor.radioapplication.features.pages.advertisement.AdvertisementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.advertisement.AdvertisementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 forces every value to be re-read from the new view model. The click
            // listener is left alone because the callback reads mViewModel at click time.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // These unchecked casts hold because executeBindings registers each local id only
                // with the LiveData of the matching element type.
                return onChangeViewModelGetImageIsSquare((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelButtonText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSubHeader((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelGetImageUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetImageIsSquare(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelGetImageIsSquare, int fieldId) {
        // Only BR._all, a change of the whole LiveData value, marks the bit; any other field id
        // returns false and schedules nothing. The five handlers below follow the same pattern,
        // each with its own bit.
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
    private boolean onChangeViewModelButtonText(androidx.lifecycle.LiveData<java.lang.String> ViewModelButtonText, int fieldId) {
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
    private boolean onChangeViewModelUrl(androidx.lifecycle.LiveData<java.lang.String> ViewModelUrl, int fieldId) {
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
    private boolean onChangeViewModelSubHeader(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubHeader, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelGetImageUrl(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetImageUrl, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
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
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so changes arriving while this pass
            // runs set fresh bits and trigger another pass. Bits above 0x80 are set only on the
            // local copy, to record which branch a value took.
            mDirtyFlags = 0;
        }
        // The view model is copied once, so the whole pass works on one instance even if
        // setViewModel runs meanwhile.
        de.obvolor.radioapplication.features.pages.advertisement.AdvertisementViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelImageIsSquare = null;
        java.lang.Boolean viewModelImageIsSquareGetValue = null;
        boolean viewModelImageIsSquareGetValueUnbox = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImageUrl = null;
        java.lang.String viewModelImageUrlGetValue = null;
        android.graphics.drawable.Drawable viewModelImageIsSquareFallbackDrawable = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelButtonText = null;
        java.lang.String viewModelButtonTextGetValue = null;
        boolean viewModelButtonTextGetValueJavaLangObjectNull = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUrl = null;
        java.lang.String viewModelUrlGetValue = null;
        boolean viewModelUrlGetValueJavaLangObjectNull = false;
        boolean viewModelButtonTextOrUrlGetValueJavaLangObjectNull = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubHeader = null;
        java.lang.String viewModelSubHeaderGetValue = null;
        boolean viewModelSubHeaderGetValueJavaLangObjectNull = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGetValue = null;

        // Every later mask lies within 0xff, and 0x400 is set only inside this block. When none of
        // these eight bits is set, the pass changes nothing.
        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0xd1 covers imageIsSquare, imageUrl, the view model and a full pass. Both
            // values are read together because setImageFromUrl needs the URL and the fallback
            // drawable at once.
            if ((dirtyFlags & 0xd1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageIsSquare
                        viewModelImageIsSquare = viewModel.getImageIsSquare();
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }

                // With a null view model, null is registered here, which drops any earlier
                // observer for these ids.
                updateLiveDataRegistration(0, viewModelImageIsSquare);
                updateLiveDataRegistration(4, viewModelImageUrl);


                // A null LiveData or a null value leaves the local at null, so nothing here throws
                // on a missing value.
                if (viewModelImageIsSquare != null) {
                    // read viewModel.imageIsSquare.getValue()
                    viewModelImageIsSquareGetValue = viewModelImageIsSquare.getValue();
                }
                if (viewModelImageUrl != null) {
                    // read viewModel.imageUrl.getValue()
                    viewModelImageUrlGetValue = viewModelImageUrl.getValue();
                }


                // safeUnbox turns a null Boolean into false, so a missing imageIsSquare value
                // picks the 2x1 fallback, while true picks 1x1.
                viewModelImageIsSquareGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelImageIsSquareGetValue);
                if((dirtyFlags & 0xd1L) != 0) {
                    if(viewModelImageIsSquareGetValueUnbox) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read viewModel.imageIsSquare.getValue() ? fallback_1x1 : fallback_2x1
                viewModelImageIsSquareFallbackDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivImage.getContext(), viewModelImageIsSquareGetValueUnbox ?
                                                de.obvolor.radioapplication.R.drawable.fallback_1x1 :
                                                de.obvolor.radioapplication.R.drawable.fallback_2x1);
            }
            // Button text is read under 0xc6, not 0xc2, because the button's visibility also
            // depends on it. A change to url alone (0x4) lands here too, so the null test is
            // redone.
            if ((dirtyFlags & 0xc6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.getButtonText();
                    }

                updateLiveDataRegistration(1, viewModelButtonText);


                if (viewModelButtonText != null) {
                    // read viewModel.buttonText.getValue()
                    viewModelButtonTextGetValue = viewModelButtonText.getValue();
                }


                // read viewModel.buttonText.getValue() == null
                viewModelButtonTextGetValueJavaLangObjectNull = (viewModelButtonTextGetValue) == (null);
                // Bit 0x400 on the local copy means the text is set, so url must be read below.
                // Bit 0x800 records the null case, in which url is never fetched.
                if((dirtyFlags & 0xc6L) != 0) {
                    if(viewModelButtonTextGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            // A null subheader both empties and hides the subheader view, through the null test
            // computed here.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subHeader
                        viewModelSubHeader = viewModel.getSubHeader();
                    }

                updateLiveDataRegistration(3, viewModelSubHeader);


                if (viewModelSubHeader != null) {
                    // read viewModel.subHeader.getValue()
                    viewModelSubHeaderGetValue = viewModelSubHeader.getValue();
                }


                // read viewModel.subHeader.getValue() == null
                viewModelSubHeaderGetValueJavaLangObjectNull = (viewModelSubHeaderGetValue) == (null);
            }
            // The title depends only on its own LiveData, the view model and a full pass (0xe0).
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }

                updateLiveDataRegistration(5, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
        }
        // the url is only read while the button text is set
        if ((dirtyFlags & 0x400L) != 0) {

                // This block runs only when the text branch set 0x400. A null buttonText therefore
                // leaves url unread and its null flag at false.
                if (viewModel != null) {
                    // read viewModel.url
                    viewModelUrl = viewModel.getUrl();
                }

            updateLiveDataRegistration(2, viewModelUrl);


            if (viewModelUrl != null) {
                // read viewModel.url.getValue()
                viewModelUrlGetValue = viewModelUrl.getValue();
            }


            // read viewModel.url.getValue() == null
            viewModelUrlGetValueJavaLangObjectNull = (viewModelUrlGetValue) == (null);
        }

        // Worked cases: text "More" with url null gives false, then the url test gives true, so
        // the button is hidden. Text null gives true without consulting url. Both values set gives
        // false, so the button shows.
        if ((dirtyFlags & 0xc6L) != 0) {

                // read viewModel.buttonText.getValue() == null ? true : viewModel.url.getValue() == null
                viewModelButtonTextOrUrlGetValueJavaLangObjectNull = ((viewModelButtonTextGetValueJavaLangObjectNull) ? (true) : (viewModelUrlGetValueJavaLangObjectNull));
        }
        if ((dirtyFlags & 0xd1L) != 0) {

            // setImageFromUrl receives the URL, possibly null, together with the fallback drawable
            // chosen above.
            de.obvolor.radioapplication.utils.ExtensionsKt.setImageFromUrl(this.ivImage, viewModelImageUrlGetValue, viewModelImageIsSquareFallbackDrawable);
        }
        // Only a full pass attaches the listener, and nothing else changes it afterwards.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView4.setOnClickListener(mCallback27);
        }
        // Mask 0xc2 leaves out the url bit, since the button text does not depend on url.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelButtonTextGetValue);
        }
        if ((dirtyFlags & 0xc6L) != 0) {

            // Hides the button when either the text or the target URL is missing.
            de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.mboundView4, viewModelButtonTextOrUrlGetValueJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubheader, viewModelSubHeaderGetValue);
            de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.tvSubheader, viewModelSubHeaderGetValueJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGetValue);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        de.obvolor.radioapplication.features.pages.advertisement.AdvertisementViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model the tap does nothing. sourceId is not checked because mCallback27 is
        // the only callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onButtonClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.imageIsSquare
        flag 1 (0x2L): viewModel.buttonText
        flag 2 (0x4L): viewModel.url
        flag 3 (0x8L): viewModel.subHeader
        flag 4 (0x10L): viewModel.imageUrl
        flag 5 (0x20L): viewModel.title
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.imageIsSquare.getValue() ? fallback_1x1 : fallback_2x1
        flag 9 (0x200L): viewModel.imageIsSquare.getValue() ? fallback_1x1 : fallback_2x1
        flag 10 (0x400L): viewModel.buttonText.getValue() == null ? true : viewModel.url.getValue() == null
        flag 11 (0x800L): viewModel.buttonText.getValue() == null ? true : viewModel.url.getValue() == null
    flag mapping end*/
}
