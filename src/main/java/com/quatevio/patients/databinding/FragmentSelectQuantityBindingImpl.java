/*
 * Binds a quantity-selection screen in which four clickable views forward taps to a
 * SelectQuantityFragment, and two image views take their visibility from ObservableBoolean fields
 * of a MedicineSearchViewModel. Setters and observable callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later copies and clears those bits, then updates only the
 * views whose bits are set. The listeners are attached once, on the first pass after construction,
 * and each one reads mFragment at click time, so a fragment set later takes effect without a
 * rebind. The constructor must create the callbacks before invalidateAll schedules that first
 * pass.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class FragmentSelectQuantityBindingImpl extends FragmentSelectQuantityBinding implements com.quatevio.patients.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots 0 to 4 are not listed here;
        // they are the views whose tags the constructor clears, and mapBindings fills both kinds
        // into one 18-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131365879, 5);
        sViewsWithIds.put(2131365721, 6);
        sViewsWithIds.put(2131365592, 7);
        sViewsWithIds.put(2131365776, 8);
        sViewsWithIds.put(2131363621, 9);
        sViewsWithIds.put(R.id.tv_seperator, 10);
        sViewsWithIds.put(R.id.tv_total, 11);
        sViewsWithIds.put(2131365899, 12);
        sViewsWithIds.put(R.id.tv_mrp, 13);
        sViewsWithIds.put(2131365763, 14);
        sViewsWithIds.put(R.id.tv_striked_price, 15);
        sViewsWithIds.put(2131365905, 16);
        sViewsWithIds.put(R.id.tv_strips, 17);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentSelectQuantityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns an array of 18 entries, one for each
        // slot index read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentSelectQuantityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 holds recentItemsVisible and slot 1
        // holds listVisible, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[13]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[14]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[15]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[17]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[16]
            );
        // Clears the tags that were used to find these five views, then setRootTag marks the root
        // as belonging to this binding.
        this.btnConfirm.setTag(null);
        this.ivIconOne.setTag(null);
        this.ivIconTwo.setTag(null);
        this.ivIconThree.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.quatevio.patients.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.quatevio.patients.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.quatevio.patients.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.quatevio.patients.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x10, so the first executeBindings pass attaches the listeners and
        // computes both visibilities.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10 instead of ORing it in. Every mask tested in executeBindings
     * includes that bit, so one pass refreshes every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, meaning a rebind was requested but executeBindings
     * has not yet cleared the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 11 goes to setFragment and id 22 goes to setViewModel. Any other id returns false,
     * telling the caller the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setFragment((com.quatevio.patients.app.medicineSearchModule.SelectQuantityFragment) variable);
        }
        else if (22 == variableId) {
            setViewModel((com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.quatevio.patients.app.medicineSearchModule.SelectQuantityFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x4 appears in none of the masks in executeBindings, so setting the fragment
            // changes no view; taps read the new value straight from mFragment.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of masks 0x19 and 0x1a. A new view model therefore causes both
            // observables to be read again, registered again and turned into fresh visibilities.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Receives change notices from the observables registered through updateRegistration, where
     * localFieldId is the slot index given there (0 or 1). Returning true tells the base class to
     * schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRecentItemsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelListVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRecentItemsVisible(androidx.databinding.ObservableBoolean ViewModelRecentItemsVisible, int fieldId) {
        // Only a notice with field id 0 marks the slot dirty; any other field id returns false and
        // nothing is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 on its own reaches only the 0x19 branch, so a change to
                    // recentItemsVisible recomputes ivIconTwo and leaves ivIconThree as it is.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelListVisible(androidx.databinding.ObservableBoolean ViewModelListVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 on its own reaches only the 0x1a branch, so only the visibility of
                    // ivIconThree is refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during the pass
        // sets new bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel viewModel = mViewModel;
        int viewModelRecentItemsVisibleViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableBoolean viewModelListVisible = null;
        int viewModelListVisibleViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableBoolean viewModelRecentItemsVisible = null;
        boolean viewModelRecentItemsVisibleGet = false;
        boolean viewModelListVisibleGet = false;

        // 0x1b is the union of the two branch masks below. When none of bits 0x1, 0x2, 0x8 or 0x10
        // is set, neither observable is read.
        if ((dirtyFlags & 0x1bL) != 0) {

                // Example: after setViewModel the flags are 0x8, and 0x8 & 0x19 is nonzero, so
                // recentItemsVisible is read. A value of true gives ivIconTwo View.VISIBLE; false
                // gives View.INVISIBLE, which hides the view but keeps its space.
                if ((dirtyFlags & 0x19L) != 0) {

                    // With a null view model the observable stays null. updateRegistration then
                    // drops any earlier listener on slot 0, and the read value stays false, so
                    // ivIconTwo becomes INVISIBLE.
                    if (viewModel != null) {
                        // read viewModel.recentItemsVisible
                        viewModelRecentItemsVisible = viewModel.getRecentItemsVisible();
                    }
                    // Registering on every pass keeps slot 0 watching whichever ObservableBoolean
                    // the current view model returns, so notices from a replaced view model stop
                    // arriving.
                    updateRegistration(0, viewModelRecentItemsVisible);

                    if (viewModelRecentItemsVisible != null) {
                        // read viewModel.recentItemsVisible.get()
                        viewModelRecentItemsVisibleGet = viewModelRecentItemsVisible.get();
                    }
                    if((dirtyFlags & 0x19L) != 0) {
                        if(viewModelRecentItemsVisibleGet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }

                        // read viewModel.recentItemsVisible.get() ? View.VISIBLE : View.INVISIBLE
                        viewModelRecentItemsVisibleViewVISIBLEViewINVISIBLE = ((viewModelRecentItemsVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // Runs the same steps for listVisible on slot 1, and the result drives
                // ivIconThree.
                if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.listVisible
                        viewModelListVisible = viewModel.getListVisible();
                    }
                    updateRegistration(1, viewModelListVisible);

                    if (viewModelListVisible != null) {
                        // read viewModel.listVisible.get()
                        viewModelListVisibleGet = viewModelListVisible.get();
                    }
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelListVisibleGet) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }

                        // read viewModel.listVisible.get() ? View.VISIBLE : View.INVISIBLE
                        viewModelListVisibleViewVISIBLEViewINVISIBLE = ((viewModelListVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
        }
        // Listeners are set only on a pass with bit 0x10. The callback objects are final and never
        // replaced, so later passes do not need to touch them.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnConfirm.setOnClickListener(mCallback2);
            this.ivIconOne.setOnClickListener(mCallback1);
            this.ivIconTwo.setOnClickListener(mCallback3);
            this.ivIconThree.setOnClickListener(mCallback4);
        }

        // Uses the same mask as the read branch above, so the visibility applied here is always
        // one computed in this same pass.
        if ((dirtyFlags & 0x19L) != 0) {

            this.ivIconTwo.setVisibility(viewModelRecentItemsVisibleViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.ivIconThree.setVisibility(viewModelListVisibleViewVISIBLEViewINVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void onViewClicked(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.quatevio.patients.app.medicineSearchModule.SelectQuantityFragment fragment = mFragment;
        // fragment != null
        boolean fragmentNotNull = false;

        // mFragment was copied to a local first, so a concurrent setFragment cannot make it null
        // between the check and the call. A null fragment makes every tap do nothing, and source
        // ids other than 1 to 4 are ignored.
        switch(sourceId) {
            case 3: {
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {



                    fragment.increaseQuantity();
                }
                break;
            }
            case 2: {
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {



                    fragment.submitCart();
                }
                break;
            }
            case 4: {
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {



                    fragment.decreaseQuantity();
                }
                break;
            }
            case 1: {
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {



                    fragment.close();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
