/*
 * Keeps the player screen's views in step with a PlayerViewModel and forwards three button clicks
 * to it. Each LiveData of the model is observed under its own slot id, 0 to 6. A change comes back
 * through onFieldChange, which sets the matching bit in mDirtyFlags, while setViewModel sets bit 7
 * and invalidateAll sets bit 8. A rebind request leads to executeBindings, which takes and clears
 * the bits, re-reads and re-registers only the LiveData groups whose masks meet them, and pushes
 * the values into the views through static adapter methods. Click callbacks carry ids 1 to 3 and
 * are routed by _internalCallbackOnClick.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvolor.radioapplication.BR;

public class FragmentPlayerBindingImpl extends de.obvolor.radioapplication.databinding.FragmentPlayerBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for the two views that no expression touches, so mapBindings
     * still places them in the array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(de.obvolor.radioapplication.R.id.media_route_button, 5);
        sViewsWithIds.put(de.obvolor.radioapplication.R.id.chromecast_inactive, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Runs mapBindings once over root to collect the seven views into an array, which the private
     * constructor then unpacks.
     */
    public FragmentPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // slots: 0 root, 1 player view, 2 menu, 3 history, 4 timer, 5 route button, 6 inactive cast icon
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here 7 is the number of observed fields and matches LiveData slots 0 to 6, not the view
        // count. The parameter order differs from the slot order, so each cast picks its view by
        // index: history is 3, menu 2 and timer 4.
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[5]
            , (de.obvolor.radioapplication.features.player.PlayerView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate the bound views; the two views found by
        // id through sViewsWithIds are not touched.
        this.btnHistory.setTag(null);
        this.btnMenu.setTag(null);
        this.btnTimer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playerView.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding from that view
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback1 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
        // Each callback gets this binding and its id; the id is what _internalCallbackOnClick
        // switches on.
        mCallback2 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 2);
        mCallback3 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 3);
        // Starts from the full-refresh bit, so the first pass reads every LiveData and sets the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any pending bits instead of ORing them in. Bit 8 alone
                // is enough, because every mask in executeBindings includes 0x100, so all reads
                // and view updates run. That includes the listener block, which only this bit
                // opens.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it came from a LiveData change, a new view
            // model or a full invalidation; executeBindings clears the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout; any other id leaves state untouched
        // and returns false, so the caller can tell it was not applied.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException when variable is not a PlayerViewModel; null
            // passes through and clears the model.
            setViewModel((de.obvolor.radioapplication.features.player.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.obvolor.radioapplication.features.player.PlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 7 is in every read mask but not in the listener-only 0x100 check, so a new model
            // re-reads and re-registers all seven LiveData and leaves the click listeners as set.
            // The listeners read mViewModel at click time, so they follow the new model anyway.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings registered a LiveData under, so each case
        // casts object to the type held in that slot; an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlaybackState((androidx.lifecycle.LiveData<android.support.v4.media.session.PlaybackStateCompat>) object, fieldId);
            case 1 :
                return onChangeViewModelPlayableItem((androidx.lifecycle.LiveData<de.dmhub.library.player.model.PlayableItem>) object, fieldId);
            case 2 :
                return onChangeViewModelTotalTime((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 3 :
                return onChangeViewModelPlayedTime((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 4 :
                return onChangeViewModelBufferTime((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 5 :
                return onChangeViewModelTitleAndArtist((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelTimerIsActive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlaybackState(androidx.lifecycle.LiveData<android.support.v4.media.session.PlaybackStateCompat> ViewModelPlaybackState, int fieldId) {
        // Only a whole-object change marks the state dirty; any other field id is ignored and
        // reported as unhandled. The six handlers below keep the same rule, each with its own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayableItem(androidx.lifecycle.LiveData<de.dmhub.library.player.model.PlayableItem> ViewModelPlayableItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalTime(androidx.lifecycle.LiveData<java.lang.Long> ViewModelTotalTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayedTime(androidx.lifecycle.LiveData<java.lang.Long> ViewModelPlayedTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBufferTime(androidx.lifecycle.LiveData<java.lang.Long> ViewModelBufferTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleAndArtist(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitleAndArtist, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 appears only in the 0x1c0 mask, so a timer change reaches setTimerToActive and no
     * player view adapter.
     */
    private boolean onChangeViewModelTimerIsActive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelTimerIsActive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock means a change that arrives during binding
        // sets a fresh bit and is handled on the next pass, not cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works against one model even if setViewModel
        // runs meanwhile.
        de.obvolor.radioapplication.features.player.PlayerViewModel viewModel = mViewModel;
        // Every local starts as null, 0 or false, and those are the values the adapters get when
        // the model or a LiveData is missing or has no value yet.
        androidx.lifecycle.LiveData<android.support.v4.media.session.PlaybackStateCompat> viewModelPlaybackState = null;
        android.support.v4.media.session.PlaybackStateCompat viewModelPlaybackStateGetValue = null;
        androidx.lifecycle.LiveData<de.dmhub.library.player.model.PlayableItem> viewModelPlayableItem = null;
        de.dmhub.library.player.model.PlayableItem viewModelPlayableItemGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Long> viewModelTotalTime = null;
        java.lang.Long viewModelTotalTimeGetValue = null;
        long viewModelTotalTimeGetValueUnbox = 0;
        androidx.lifecycle.LiveData<java.lang.Long> viewModelPlayedTime = null;
        java.lang.Long viewModelPlayedTimeGetValue = null;
        long viewModelPlayedTimeGetValueUnbox = 0;
        androidx.lifecycle.LiveData<java.lang.Long> viewModelBufferTime = null;
        java.lang.Long viewModelBufferTimeGetValue = null;
        long viewModelBufferTimeGetValueUnbox = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitleAndArtist = null;
        java.lang.String viewModelTitleAndArtistGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelTimerIsActive = null;
        java.lang.Boolean viewModelTimerIsActiveGetValue = null;
        boolean viewModelTimerIsActiveGetValueUnbox = false;

        // 0x1ff covers all nine bits, and each group below has its own mask made of its LiveData
        // bits plus 0x80 and 0x100. For example, when playedTime changes, onFieldChange sets 0x8.
        // Since 0x8 & 0x19c is nonzero, all three times are re-read, while 0x8 & 0x181 is zero, so
        // the playback state is left alone.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playbackState
                        viewModelPlaybackState = viewModel.getPlaybackState();
                    }
                // Registers the LiveData under slot 0 so its changes come back to onFieldChange as
                // case 0; passing null, as happens with no model, drops that slot's earlier
                // observer.
                updateLiveDataRegistration(0, viewModelPlaybackState);


                if (viewModelPlaybackState != null) {
                    // read viewModel.playbackState.getValue()
                    viewModelPlaybackStateGetValue = viewModelPlaybackState.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playableItem
                        viewModelPlayableItem = viewModel.getPlayableItem();
                    }
                updateLiveDataRegistration(1, viewModelPlayableItem);


                if (viewModelPlayableItem != null) {
                    // read viewModel.playableItem.getValue()
                    viewModelPlayableItemGetValue = viewModelPlayableItem.getValue();
                }
            }
            // the three times feed one adapter call, so a change of any re-reads all three
            if ((dirtyFlags & 0x19cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalTime
                        viewModelTotalTime = viewModel.getTotalTime();
                        // read viewModel.playedTime
                        viewModelPlayedTime = viewModel.getPlayedTime();
                        // read viewModel.bufferTime
                        viewModelBufferTime = viewModel.getBufferTime();
                    }
                updateLiveDataRegistration(2, viewModelTotalTime);
                updateLiveDataRegistration(3, viewModelPlayedTime);
                updateLiveDataRegistration(4, viewModelBufferTime);


                if (viewModelTotalTime != null) {
                    // read viewModel.totalTime.getValue()
                    viewModelTotalTimeGetValue = viewModelTotalTime.getValue();
                }
                if (viewModelPlayedTime != null) {
                    // read viewModel.playedTime.getValue()
                    viewModelPlayedTimeGetValue = viewModelPlayedTime.getValue();
                }
                if (viewModelBufferTime != null) {
                    // read viewModel.bufferTime.getValue()
                    viewModelBufferTimeGetValue = viewModelBufferTime.getValue();
                }


                // safeUnbox turns a missing Long into 0, so setProgress receives 0 for any time
                // that has no value yet.
                viewModelTotalTimeGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTotalTimeGetValue);
                viewModelPlayedTimeGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPlayedTimeGetValue);
                viewModelBufferTimeGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBufferTimeGetValue);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleAndArtist
                        viewModelTitleAndArtist = viewModel.getTitleAndArtist();
                    }
                updateLiveDataRegistration(5, viewModelTitleAndArtist);


                if (viewModelTitleAndArtist != null) {
                    // read viewModel.titleAndArtist.getValue()
                    viewModelTitleAndArtistGetValue = viewModelTitleAndArtist.getValue();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timerIsActive
                        viewModelTimerIsActive = viewModel.getTimerIsActive();
                    }
                updateLiveDataRegistration(6, viewModelTimerIsActive);


                if (viewModelTimerIsActive != null) {
                    // read viewModel.timerIsActive.getValue()
                    viewModelTimerIsActiveGetValue = viewModelTimerIsActive.getValue();
                }


                // A null Boolean unboxes to false, which is then what setTimerToActive receives.
                viewModelTimerIsActiveGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTimerIsActiveGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {

            // Only bit 8 opens this block, so the click listeners are set on a full invalidation
            // and not on each model change.
            this.btnHistory.setOnClickListener(mCallback2);
            this.btnMenu.setOnClickListener(mCallback1);
            this.btnTimer.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            de.obvolor.radioapplication.utils.ExtensionsKt.setTimerToActive(this.btnTimer, viewModelTimerIsActiveGetValueUnbox);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // Runs on 0x180 alone, that is only when the model itself is replaced or on a full
            // refresh; it hands over the model object, not any LiveData value.
            de.obvolor.radioapplication.features.player.PlayerView.clickListener(this.playerView, viewModel);
        }
        // the item goes in before the state: animate re-places the radio texts of the current item
        if ((dirtyFlags & 0x182L) != 0) {

            de.obvolor.radioapplication.features.player.PlayerView.setPlayableItem(this.playerView, viewModelPlayableItemGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            de.obvolor.radioapplication.features.player.PlayerView.animate(this.playerView, viewModelPlaybackStateGetValue);
        }
        if ((dirtyFlags & 0x19cL) != 0) {

            // Gets the three unboxed times together; with no model, all three are 0.
            de.obvolor.radioapplication.features.player.PlayerView.setProgress(this.playerView, viewModelTotalTimeGetValueUnbox, viewModelPlayedTimeGetValueUnbox, viewModelBufferTimeGetValueUnbox);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // The string is null when the model or its value is absent, and the adapter is called
            // with it as is.
            de.obvolor.radioapplication.features.player.PlayerView.titleAndArtist(this.playerView, viewModelTitleAndArtistGetValue);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        de.obvolor.radioapplication.features.player.PlayerViewModel viewModel = mViewModel;
        // Clicks before a model is set, or after it is cleared, do nothing.
        if (viewModel == null) {
            return;
        }
        // 1 is the menu button's callback, 2 the history button's and 3 the timer's, as wired in
        // executeBindings; any other id does nothing.
        switch(sourceId) {
            case 1: {
                viewModel.onMenuPressed();
                break;
            }
            case 2: {
                viewModel.onHistoryPressed();
                break;
            }
            case 3: {
                viewModel.onTimerPressed();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.playbackState
        flag 1 (0x2L): viewModel.playableItem
        flag 2 (0x4L): viewModel.totalTime
        flag 3 (0x8L): viewModel.playedTime
        flag 4 (0x10L): viewModel.bufferTime
        flag 5 (0x20L): viewModel.titleAndArtist
        flag 6 (0x40L): viewModel.timerIsActive
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
