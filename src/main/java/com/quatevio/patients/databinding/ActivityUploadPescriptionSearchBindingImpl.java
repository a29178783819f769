/*
 * Turns state changes into view updates through one bit set, mDirtyFlags. Setters and the eight
 * observable callbacks OR bits into it and request a rebind. executeBindings later takes and
 * clears the whole set under the lock. It then re-reads and re-registers every observable whose
 * own bit, the view model bit or the full-rebind bit is set, and writes only the views tied to
 * those bits. The 22 click listeners are built once in the constructor and attached on the first
 * full pass. Each click reads mActivity or mViewModel at that moment, so swapping either variable
 * needs no listener change.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.BR;
import com.quatevio.patients.R;

/**
 * Binds the upload-prescription search layout to an UploadPrescriptionSearchActivity and an
 * UploadPrescriptionSearchViewModel. Visibility, images, text and enabled state follow eight
 * ObservableBoolean fields of the view model, and every click is forwarded by source id through
 * onViewClicked. Either variable may be null. Views then fall back to GONE, the
 * unselected drawables and the view_items string, and clicks do nothing.
 */
public class ActivityUploadPescriptionSearchBindingImpl extends ActivityUploadPescriptionSearchBinding implements com.quatevio.patients.generated.callback.OnClickListener.Listener {

    /**
     * Null, so mapBindings tracks no included layout bindings here; the toolbar at slot 27 is
     * bound by hand in the constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by resource id and placed at slots 28 to 38 of the bindings array; no value or
     * listener in this class is ever set on them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Root layout, slot 0; its listener sends source id 1, which dismisses the banner.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 14; no value is bound to it, only the listener with source id 11.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView14;
    /**
     * Slot 17; its visibility follows the expanded flag (VISIBLE when true), and its clicks send
     * source id 14.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView17;
    /**
     * Slot 2; carries only the listener for source id 2.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Slot 20; its visibility follows the default-visible flag, under mask 0x601.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView20;
    /**
     * Taken from slot 27 through ToolbarBaseBinding.bind when that slot holds a view, otherwise
     * null.
     */
    @Nullable
    private final com.quatevio.patients.databinding.ToolbarBaseBinding mboundView27;
    /**
     * Slot 3; carries only the listener for source id 3.
     */
    @NonNull
    private final android.widget.ScrollView mboundView3;
    /**
     * Each listener carries a fixed source id, which need not match the number in the field name:
     * this one is 8. A click calls onViewClicked with that id. The field, its source id
     * and its view are paired in the constructor and in the 0x400 block of executeBindings, so all
     * three must change together.
     */
    private final android.view.View.OnClickListener mCallback14;
    /**
     * Source id 20, set on deleteIcon; a click calls the activity's onSearchUploadRxClicked.
     */
    private final android.view.View.OnClickListener mCallback46;
    /**
     * Source id 11, set on mboundView14; a click calls the view model's dismissBanner.
     */
    private final android.view.View.OnClickListener mCallback22;
    /**
     * Source id 9, set on tvCreditEarn; a click calls the activity's onProceedClicked.
     */
    private final android.view.View.OnClickListener mCallback16;
    /**
     * Source id 13, set on titleText; a click calls the view model's toggleBanner.
     */
    private final android.view.View.OnClickListener mCallback29;
    /**
     * Source id 12, set on cameraIcon; a click calls the activity's showValidRxDialog.
     */
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Source id 6, set on infoIcon; a click calls the activity's selectAllDocs.
     */
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Source id 18, set on totalPriceText; a click calls the view model's selectRxRadio.
     */
    private final android.view.View.OnClickListener mCallback40;
    /**
     * Source id 21, set on tvCouponApply; a click calls the activity's onSearchUploadRxClicked.
     */
    private final android.view.View.OnClickListener mCallback47;
    /**
     * Source id 19, set on skipButton; a click calls the activity's toggleFreeConsult.
     */
    private final android.view.View.OnClickListener mCallback41;
    /**
     * Source id 7, set on tvFinalPay; a click calls the activity's selectAllDocs.
     */
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Source id 22, set on submitButton; a click calls the activity's deleteSelectedDocs.
     */
    private final android.view.View.OnClickListener mCallback48;
    /**
     * Source id 4, set on contentLayout; a click calls the view model's dismissBanner.
     */
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Source id 16, set on backIcon; a click calls the view model's toggleBanner.
     */
    private final android.view.View.OnClickListener mCallback32;
    /**
     * Source id 17, set on closeIcon; a click calls the view model's selectRxRadio.
     */
    private final android.view.View.OnClickListener mCallback39;
    /**
     * Source id 5, set on searchIcon; a click calls the view model's toggleExpanded.
     */
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Source id 2, set on mboundView2; a click calls the view model's dismissBanner.
     */
    private final android.view.View.OnClickListener mCallback20;
    /**
     * Source id 14, set on mboundView17; a click calls the view model's dismissBanner.
     */
    private final android.view.View.OnClickListener mCallback31;
    /**
     * Source id 10, set on emptyLayout; a click calls the view model's dismissBanner.
     */
    private final android.view.View.OnClickListener mCallback25;
    /**
     * Source id 1, set on the root mboundView0; a click calls the view model's dismissBanner.
     */
    private final android.view.View.OnClickListener mCallback18;
    /**
     * Source id 15, set on medicineList; a click calls the view model's dismissBanner.
     */
    private final android.view.View.OnClickListener mCallback33;
    /**
     * Source id 3, set on mboundView3; a click calls the view model's dismissBanner.
     */
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Pending-change bits: 0x1 to 0x80 stand for the eight observable fields in local id order,
     * 0x100 for the activity, 0x200 for the view model and 0x400 for a full rebind. Every other
     * access happens inside synchronized(this). The -1 start value is replaced by 0x400 when the
     * constructor ends with invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each entry pairs a resource id with its slot in the bindings array, so every slot number
        // must stay below the 39 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress, 28);
        sViewsWithIds.put(R.id.tv_divider, 29);
        sViewsWithIds.put(R.id.tv_prev, 30);
        sViewsWithIds.put(R.id.cardView2, 31);
        sViewsWithIds.put(R.id.textView3, 32);
        sViewsWithIds.put(R.id.tv_margin, 33);
        sViewsWithIds.put(R.id.textView7, 34);
        sViewsWithIds.put(R.id.cl_bottom_wrapper, 35);
        sViewsWithIds.put(R.id.tv_full_price, 36);
        sViewsWithIds.put(R.id.tv_discount, 37);
        sViewsWithIds.put(R.id.tv_free_consultation, 38);
    }

    /**
     * mapBindings fills a 39-slot array, indices 0 to 38, with the layout's views; the private
     * constructor then casts and stores them.
     */
    public ActivityUploadPescriptionSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }

    private ActivityUploadPescriptionSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 8 is the number of observable fields this binding can track, matching local ids 0 to
        // 7 in onFieldChange and in the updateRegistration calls. Each slot must hold a view of
        // the listed type, or the cast throws ClassCastException during construction.
        super(bindingComponent, root, 8
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[26]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[23]
                , (androidx.cardview.widget.CardView) bindings[31]
                , (androidx.cardview.widget.CardView) bindings[35]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.cardview.widget.CardView) bindings[7]
                , (android.widget.FrameLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (android.widget.ProgressBar) bindings[28]
                , (android.widget.RelativeLayout) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[18]
                , (androidx.recyclerview.widget.RecyclerView) bindings[30]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[32]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[16]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[22]
                , (android.widget.TextView) bindings[34]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[25]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[13]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[37]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[36]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[33]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[38]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9]
        );
        // Clears the tag that mapBindings used to find each bound view once that view has been
        // stored.
        this.submitButton.setTag(null);
        this.skipButton.setTag(null);
        this.contentLayout.setTag(null);
        this.resultCard.setTag(null);
        this.containerFrame.setTag(null);
        this.backIcon.setTag(null);
        this.cameraIcon.setTag(null);
        this.galleryIcon.setTag(null);
        this.closeIcon.setTag(null);
        this.searchIcon.setTag(null);
        this.deleteIcon.setTag(null);
        this.infoIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (android.widget.RelativeLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (androidx.cardview.widget.CardView) bindings[20];
        this.mboundView20.setTag(null);
        // Slot 27 may be empty, so the toolbar is bound only when a view is present there.
        this.mboundView27 = bindings[27] != null ? com.quatevio.patients.databinding.ToolbarBaseBinding.bind((android.view.View) bindings[27]) : null;
        this.mboundView3 = (android.widget.ScrollView) bindings[3];
        this.mboundView3.setTag(null);
        this.emptyLayout.setTag(null);
        this.medicineList.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.totalPriceText.setTag(null);
        this.tvCouponApply.setTag(null);
        this.tvCreditApplied.setTag(null);
        this.tvCreditEarn.setTag(null);
        this.tvFinalPay.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback14 = new com.quatevio.patients.generated.callback.OnClickListener(this, 8);
        mCallback46 = new com.quatevio.patients.generated.callback.OnClickListener(this, 20);
        mCallback22 = new com.quatevio.patients.generated.callback.OnClickListener(this, 11);
        mCallback16 = new com.quatevio.patients.generated.callback.OnClickListener(this, 9);
        mCallback29 = new com.quatevio.patients.generated.callback.OnClickListener(this, 13);
        mCallback27 = new com.quatevio.patients.generated.callback.OnClickListener(this, 12);
        mCallback11 = new com.quatevio.patients.generated.callback.OnClickListener(this, 6);
        mCallback40 = new com.quatevio.patients.generated.callback.OnClickListener(this, 18);
        mCallback47 = new com.quatevio.patients.generated.callback.OnClickListener(this, 21);
        mCallback41 = new com.quatevio.patients.generated.callback.OnClickListener(this, 19);
        mCallback17 = new com.quatevio.patients.generated.callback.OnClickListener(this, 7);
        mCallback48 = new com.quatevio.patients.generated.callback.OnClickListener(this, 22);
        mCallback10 = new com.quatevio.patients.generated.callback.OnClickListener(this, 4);
        mCallback32 = new com.quatevio.patients.generated.callback.OnClickListener(this, 16);
        mCallback39 = new com.quatevio.patients.generated.callback.OnClickListener(this, 17);
        mCallback12 = new com.quatevio.patients.generated.callback.OnClickListener(this, 5);
        mCallback20 = new com.quatevio.patients.generated.callback.OnClickListener(this, 2);
        mCallback31 = new com.quatevio.patients.generated.callback.OnClickListener(this, 14);
        mCallback25 = new com.quatevio.patients.generated.callback.OnClickListener(this, 10);
        mCallback18 = new com.quatevio.patients.generated.callback.OnClickListener(this, 1);
        mCallback33 = new com.quatevio.patients.generated.callback.OnClickListener(this, 15);
        mCallback21 = new com.quatevio.patients.generated.callback.OnClickListener(this, 3);
        // Must run after the listeners exist: it sets the full-rebind bit and schedules the first
        // executeBindings, which attaches them.
        invalidateAll();
    }

    /**
     * Assigns 0x400 rather than OR-ing it. Every update test in executeBindings includes 0x400, so
     * bits already pending are still covered, and the activity bit 0x100 drives no view update.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * True while any bit is pending, including the activity bit 0x100, which alone changes no
     * view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 2 sets the activity and 22 sets the view model, the same ids each setter passes
     * to notifyPropertyChanged. Any other id leaves both untouched and returns false. An object of
     * the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setActivity((com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity) variable);
        } else if (22 == variableId) {
            setViewModel((com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x100 is in no test of executeBindings, so the rebind requested here updates no view.
     * The new activity still takes effect because onViewClicked reads mActivity on each click.
     * With null, clicks routed to the activity do nothing.
     */
    @Override
    public void setActivity(@Nullable com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Bit 0x200 is part of all eight field masks, so the next pass re-reads every observable from
     * the new view model and moves each registration to it. The listeners are not re-attached
     * because 0x400 stays clear. With null, every flag reads as false.
     */
    @Override
    public void setViewModel(@Nullable com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration, 0 to 7, and the handler for slot n
     * sets dirty bit 1 << n; for example, slot 5 sets 0x20. An unknown slot returns false, so no
     * rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelGetDefaultVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelGetLoadingVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelGetExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelGetBannerVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelGetSearchActive((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelGetSearchResultsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelGetRxRadioSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelGetMultipleRecentsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * ObservableBoolean reports a change with BR._all, so only that id sets bit 0x1 and returns
     * true to request a rebind; any other field id is ignored. Bit 0x1 drives mboundView20's
     * visibility.
     */
    private boolean onChangeViewModelGetDefaultVisible(androidx.databinding.ObservableBoolean ViewModelGetDefaultVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Loading flag, slot 1: sets 0x2, which drives containerFrame's visibility.
     */
    private boolean onChangeViewModelGetLoadingVisible(androidx.databinding.ObservableBoolean ViewModelGetLoadingVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Expanded flag, slot 2: sets 0x4, which drives backIcon's arrow, titleText's string and
     * mboundView17's visibility.
     */
    private boolean onChangeViewModelGetExpanded(androidx.databinding.ObservableBoolean ViewModelGetExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Banner flag, slot 3: sets 0x8, which drives resultCard's visibility and, together with the
     * search flag, searchIcon's visibility.
     */
    private boolean onChangeViewModelGetBannerVisible(androidx.databinding.ObservableBoolean ViewModelGetBannerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Search-active flag, slot 4: sets 0x10, which drives the visibility of emptyLayout,
     * subtitleText, tvCreditApplied and searchIcon.
     */
    private boolean onChangeViewModelGetSearchActive(androidx.databinding.ObservableBoolean ViewModelGetSearchActive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Search-results flag, slot 5: sets 0x20, which selects deleteIcon's drawable.
     */
    private boolean onChangeViewModelGetSearchResultsVisible(androidx.databinding.ObservableBoolean ViewModelGetSearchResultsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Rx-radio flag, slot 6: sets 0x40, which drives skipButton's visibility and closeIcon's
     * drawable.
     */
    private boolean onChangeViewModelGetRxRadioSelected(androidx.databinding.ObservableBoolean ViewModelGetRxRadioSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Multiple-recents flag, slot 7: sets 0x80, which sets only submitButton's enabled state.
     */
    private boolean onChangeViewModelGetMultipleRecentsVisible(androidx.databinding.ObservableBoolean ViewModelGetMultipleRecentsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass. It first computes every value whose mask hits the pending bits, then
     * applies each value under the same mask. A field's mask is its own bit plus 0x200 and 0x400;
     * for example, 0x604 for expanded means the field is refreshed when that flag changes, the
     * view model is replaced or everything is invalidated.
     */
    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a change arriving during this pass
        // lands in a fresh mDirtyFlags and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One local reference serves the whole pass, so every read below uses the same view model
        // even if setViewModel runs meanwhile.
        com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel viewModel = mViewModel;
        // Each value below is computed and later applied under the same mask, so an unset default
        // such as 0, which equals View.VISIBLE, never reaches a view.
        int viewModelDefaultVisibleViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable viewModelExpandedBooleanTrueBackIconAndroidDrawableIcArrowUpSearchBackIconAndroidDrawableIcArrowDownSearch = null;
        java.lang.String viewModelExpandedBooleanTrueDescriptionTextAndroidStringHideItemsDescriptionTextAndroidStringViewItems = null;
        int viewModelExpandedViewVISIBLEViewGONE = 0;
        int viewModelRxRadioSelectedViewVISIBLEViewGONE = 0;
        int viewModelSearchActiveViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable viewModelSearchResultsVisibleDeleteIconAndroidDrawableIcDeliverySelectedDeleteIconAndroidDrawableIcDeliveryUnselected = null;
        android.graphics.drawable.Drawable viewModelRxRadioSelectedCloseIconAndroidDrawableIcDeliverySelectedCloseIconAndroidDrawableIcDeliveryUnselected = null;
        int viewModelLoadingVisibleViewVISIBLEViewGONE = 0;
        int viewModelBannerVisibleViewVISIBLEViewGONE = 0;
        int viewModelSearchActiveBannerHiddenViewVISIBLEViewGONE = 0;
        boolean viewModelSearchActive = false;
        boolean viewModelDefaultVisible = false;
        boolean viewModelLoadingVisible1 = false;
        boolean viewModelExpanded = false;
        boolean viewModelBannerVisible = false;
        boolean viewModelSearchResultsVisible = false;
        boolean viewModelRxRadioSelected1 = false;
        boolean viewModelMultipleRecentsVisible1 = false;
        boolean viewModelBannerHidden = false;
        boolean viewModelSearchActiveBannerHidden = false;
        androidx.databinding.ObservableBoolean viewModelGetDefaultVisible = null;
        androidx.databinding.ObservableBoolean viewModelLoadingVisible = null;
        androidx.databinding.ObservableBoolean viewModelGetExpanded = null;
        androidx.databinding.ObservableBoolean viewModelGetBannerVisible = null;
        androidx.databinding.ObservableBoolean viewModelGetSearchActive = null;
        androidx.databinding.ObservableBoolean viewModelGetSearchResultsVisible = null;
        androidx.databinding.ObservableBoolean viewModelRxRadioSelected = null;
        androidx.databinding.ObservableBoolean viewModelMultipleRecentsVisible = null;

        // 0x6ff covers the eight field bits, 0x200 and 0x400 but not the activity bit 0x100, so a
        // pass caused only by setActivity skips every read.
        if ((dirtyFlags & 0x6ffL) != 0) {


            // Entered for bit 0x1, 0x200 or 0x400. A pass caused only by the loading flag (0x2)
            // skips this read and leaves mboundView20 untouched.
            if ((dirtyFlags & 0x601L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getDefaultVisible()
                        viewModelGetDefaultVisible = viewModel.getDefaultVisible();
                    }
                // Registration runs even with a null observable, which drops the listener on the
                // previous one. Without this call, changes to the current view model's flag would
                // never set bit 0x1.
                updateRegistration(0, viewModelGetDefaultVisible);


                if (viewModelGetDefaultVisible != null) {
                    // read viewModel.getDefaultVisible().get()
                    viewModelDefaultVisible = viewModelGetDefaultVisible.get();
                }
                // These high bits only record which branch was taken and exist only in the local
                // copy. The sole marker tested later is 0x4000, from the search-active step.
                if((dirtyFlags & 0x601L) != 0) {
                    if(viewModelDefaultVisible) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }


                // read viewModel.getDefaultVisible().get() ? View.VISIBLE : View.GONE
                viewModelDefaultVisibleViewVISIBLEViewGONE = ((viewModelDefaultVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Loading flag: its result goes only to containerFrame, applied under the same 0x602
            // mask further down.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLoadingVisible()
                        viewModelLoadingVisible = viewModel.getLoadingVisible();
                    }
                updateRegistration(1, viewModelLoadingVisible);


                if (viewModelLoadingVisible != null) {
                    // read viewModel.getLoadingVisible().get()
                    viewModelLoadingVisible1 = viewModelLoadingVisible.get();
                }
                if((dirtyFlags & 0x602L) != 0) {
                    if(viewModelLoadingVisible1) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                // read viewModel.getLoadingVisible().get() ? View.VISIBLE : View.GONE
                viewModelLoadingVisibleViewVISIBLEViewGONE = ((viewModelLoadingVisible1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Expanded flag: one boolean selects three values, the backIcon arrow drawable,
            // mboundView17's visibility and the titleText string. For example, true gives
            // ic_arrow_up_search, VISIBLE and hide_items.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getExpanded()
                        viewModelGetExpanded = viewModel.getExpanded();
                    }
                updateRegistration(2, viewModelGetExpanded);


                if (viewModelGetExpanded != null) {
                    // read viewModel.getExpanded().get()
                    viewModelExpanded = viewModelGetExpanded.get();
                }
                if((dirtyFlags & 0x604L) != 0) {
                    if(viewModelExpanded) {
                            dirtyFlags |= 0x100000L | 0x400000L | 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L | 0x200000L | 0x20000000L;
                    }
                }


                // read viewModel.getExpanded().get() ? R.drawable.ic_arrow_up_search : R.drawable.ic_arrow_down_search
                viewModelExpandedBooleanTrueBackIconAndroidDrawableIcArrowUpSearchBackIconAndroidDrawableIcArrowDownSearch = androidx.appcompat.content.res.AppCompatResources.getDrawable(backIcon.getContext(), ((viewModelExpanded) ? R.drawable.ic_arrow_up_search : R.drawable.ic_arrow_down_search));
                // read viewModel.getExpanded().get() ? View.VISIBLE : View.GONE
                viewModelExpandedViewVISIBLEViewGONE = ((viewModelExpanded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.getExpanded().get() ? R.string.hide_items : R.string.view_items
                viewModelExpandedBooleanTrueDescriptionTextAndroidStringHideItemsDescriptionTextAndroidStringViewItems = ((viewModelExpanded) ? (titleText.getResources().getString(R.string.hide_items)) : (titleText.getResources().getString(R.string.view_items)));
            }
            // Banner flag for resultCard. This step is skipped when only the search flag changed,
            // which is why the 0x4000 step below reads the banner again.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getBannerVisible()
                        viewModelGetBannerVisible = viewModel.getBannerVisible();
                    }
                updateRegistration(3, viewModelGetBannerVisible);


                if (viewModelGetBannerVisible != null) {
                    // read viewModel.getBannerVisible().get()
                    viewModelBannerVisible = viewModelGetBannerVisible.get();
                }
                if((dirtyFlags & 0x608L) != 0) {
                    if(viewModelBannerVisible) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                // read viewModel.getBannerVisible().get() ? View.VISIBLE : View.GONE
                viewModelBannerVisibleViewVISIBLEViewGONE = ((viewModelBannerVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The mask 0x618 also includes the banner bit 0x8 because searchIcon's visibility
            // depends on both flags, so a banner-only change re-enters this block to recompute it.
            if ((dirtyFlags & 0x618L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSearchActive()
                        viewModelGetSearchActive = viewModel.getSearchActive();
                    }
                updateRegistration(4, viewModelGetSearchActive);


                if (viewModelGetSearchActive != null) {
                    // read viewModel.getSearchActive().get()
                    viewModelSearchActive = viewModelGetSearchActive.get();
                }
                // Marker 0x4000 records that search is active; the banner step after this block
                // runs only then, following the short-circuit of searchActive ? !bannerVisible :
                // false.
                if((dirtyFlags & 0x618L) != 0) {
                    if(viewModelSearchActive) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // The narrower 0x610 leaves out the banner bit, so the visibility of emptyLayout,
                // subtitleText and tvCreditApplied is recomputed only for a search, view model or
                // full change.
                if((dirtyFlags & 0x610L) != 0) {
                    if(viewModelSearchActive) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }

                if ((dirtyFlags & 0x610L) != 0) {
                    // read viewModel.getSearchActive().get() ? View.VISIBLE : View.GONE
                    viewModelSearchActiveViewVISIBLEViewGONE = ((viewModelSearchActive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // Search-results flag: picks ic_delivery_selected or ic_delivery_unselected for
            // deleteIcon, resolved again from deleteIcon's context each time this block runs.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSearchResultsVisible()
                        viewModelGetSearchResultsVisible = viewModel.getSearchResultsVisible();
                    }
                updateRegistration(5, viewModelGetSearchResultsVisible);


                if (viewModelGetSearchResultsVisible != null) {
                    // read viewModel.getSearchResultsVisible().get()
                    viewModelSearchResultsVisible = viewModelGetSearchResultsVisible.get();
                }
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewModelSearchResultsVisible) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                // read viewModel.getSearchResultsVisible().get() ? R.drawable.ic_delivery_selected : R.drawable.ic_delivery_unselected
                viewModelSearchResultsVisibleDeleteIconAndroidDrawableIcDeliverySelectedDeleteIconAndroidDrawableIcDeliveryUnselected = ((viewModelSearchResultsVisible) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(deleteIcon.getContext(), R.drawable.ic_delivery_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(deleteIcon.getContext(), R.drawable.ic_delivery_unselected)));
            }
            // Rx-radio flag: the same boolean sets skipButton's visibility and picks closeIcon's
            // selected or unselected drawable, so the two agree after every pass.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRxRadioSelected()
                        viewModelRxRadioSelected = viewModel.getRxRadioSelected();
                    }
                updateRegistration(6, viewModelRxRadioSelected);


                if (viewModelRxRadioSelected != null) {
                    // read viewModel.getRxRadioSelected().get()
                    viewModelRxRadioSelected1 = viewModelRxRadioSelected.get();
                }
                if((dirtyFlags & 0x640L) != 0) {
                    if(viewModelRxRadioSelected1) {
                            dirtyFlags |= 0x1000L | 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x800L | 0x80000000L;
                    }
                }


                // read viewModel.getRxRadioSelected().get() ? View.VISIBLE : View.GONE
                viewModelRxRadioSelectedViewVISIBLEViewGONE = ((viewModelRxRadioSelected1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.getRxRadioSelected().get() ? R.drawable.ic_delivery_selected : R.drawable.ic_delivery_unselected
                viewModelRxRadioSelectedCloseIconAndroidDrawableIcDeliverySelectedCloseIconAndroidDrawableIcDeliveryUnselected = ((viewModelRxRadioSelected1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(closeIcon.getContext(), R.drawable.ic_delivery_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(closeIcon.getContext(), R.drawable.ic_delivery_unselected)));
            }
            // Multiple-recents flag: read and registered here, then used as-is by the submitButton
            // step without any derived value.
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getMultipleRecentsVisible()
                        viewModelMultipleRecentsVisible = viewModel.getMultipleRecentsVisible();
                    }
                updateRegistration(7, viewModelMultipleRecentsVisible);


                if (viewModelMultipleRecentsVisible != null) {
                    // read viewModel.getMultipleRecentsVisible().get()
                    viewModelMultipleRecentsVisible1 = viewModelMultipleRecentsVisible.get();
                }
                if((dirtyFlags & 0x680L) != 0) {
                    if(viewModelMultipleRecentsVisible1) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
            }
        }
        // Reached only when the search-active step set 0x4000. For example, search active with the
        // banner not visible gives bannerHidden true. With search inactive this step is skipped
        // and bannerHidden keeps its default false, which the next step then ignores.
        if ((dirtyFlags & 0x4000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getBannerVisible()
                    viewModelGetBannerVisible = viewModel.getBannerVisible();
                }
            // Uses slot 3 again, the same slot as the banner step, so the banner observable keeps
            // a single registration whichever path read it.
            updateRegistration(3, viewModelGetBannerVisible);


                // A null banner observable leaves bannerVisible false, so during a search the
                // banner counts as hidden and searchIcon is shown.
                if (viewModelGetBannerVisible != null) {
                    // read viewModel.getBannerVisible().get()
                    viewModelBannerVisible = viewModelGetBannerVisible.get();
                }
            if((dirtyFlags & 0x608L) != 0) {
                if(viewModelBannerVisible) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
                // read !viewModel.getBannerVisible().get()
                viewModelBannerHidden = !viewModelBannerVisible;
        }
        // Traced: searchActive false returns false at once, so the icon stays GONE whatever
        // bannerHidden holds; searchActive true returns the bannerHidden computed just above.
        if ((dirtyFlags & 0x618L) != 0) {

                // read viewModel.getSearchActive().get() ? !viewModel.getBannerVisible().get() : false
                viewModelSearchActiveBannerHidden = ((viewModelSearchActive) ? (viewModelBannerHidden) : (false));
            if((dirtyFlags & 0x618L) != 0) {
                if(viewModelSearchActiveBannerHidden) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // searchIcon is shown only while searching with the banner hidden
                viewModelSearchActiveBannerHiddenViewVISIBLEViewGONE = ((viewModelSearchActiveBannerHidden) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x680: with no view model or a null observable the flag is false, and submitButton
        // is disabled.
        if ((dirtyFlags & 0x680L) != 0) {

            this.submitButton.setEnabled(viewModelMultipleRecentsVisible1);
        }
        // Only invalidateAll sets 0x400, so the listeners are attached on the first pass and on
        // later full rebinds, never on a plain view model change.
        if ((dirtyFlags & 0x400L) != 0) {

            this.submitButton.setOnClickListener(mCallback48);
            this.skipButton.setOnClickListener(mCallback41);
            this.contentLayout.setOnClickListener(mCallback10);
            this.backIcon.setOnClickListener(mCallback32);
            this.cameraIcon.setOnClickListener(mCallback27);
            this.galleryIcon.setOnClickListener(mCallback14);
            this.closeIcon.setOnClickListener(mCallback39);
            this.searchIcon.setOnClickListener(mCallback12);
            this.deleteIcon.setOnClickListener(mCallback46);
            this.infoIcon.setOnClickListener(mCallback11);
            this.mboundView0.setOnClickListener(mCallback18);
            this.mboundView14.setOnClickListener(mCallback22);
            this.mboundView17.setOnClickListener(mCallback31);
            this.mboundView2.setOnClickListener(mCallback20);
            this.mboundView3.setOnClickListener(mCallback21);
            this.emptyLayout.setOnClickListener(mCallback25);
            this.medicineList.setOnClickListener(mCallback33);
            this.titleText.setOnClickListener(mCallback29);
            this.totalPriceText.setOnClickListener(mCallback40);
            this.tvCouponApply.setOnClickListener(mCallback47);
            this.tvCreditEarn.setOnClickListener(mCallback16);
            this.tvFinalPay.setOnClickListener(mCallback17);
        }
        // From here on, each view is written under the mask of the value it uses, matching the
        // mask under which that value was computed above.
        if ((dirtyFlags & 0x640L) != 0) {

            this.skipButton.setVisibility(viewModelRxRadioSelectedViewVISIBLEViewGONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.closeIcon, viewModelRxRadioSelectedCloseIconAndroidDrawableIcDeliverySelectedCloseIconAndroidDrawableIcDeliveryUnselected);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.resultCard.setVisibility(viewModelBannerVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            this.containerFrame.setVisibility(viewModelLoadingVisibleViewVISIBLEViewGONE);
        }
        // The three expanded-driven values change together, so the arrow, mboundView17 and
        // titleText always show the same state.
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.backIcon, viewModelExpandedBooleanTrueBackIconAndroidDrawableIcArrowUpSearchBackIconAndroidDrawableIcArrowDownSearch);
            this.mboundView17.setVisibility(viewModelExpandedViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelExpandedBooleanTrueDescriptionTextAndroidStringHideItemsDescriptionTextAndroidStringViewItems);
        }
        // Mask 0x618 makes searchIcon follow a change to either the search flag or the banner
        // flag.
        if ((dirtyFlags & 0x618L) != 0) {

            this.searchIcon.setVisibility(viewModelSearchActiveBannerHiddenViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.deleteIcon, viewModelSearchResultsVisibleDeleteIconAndroidDrawableIcDeliverySelectedDeleteIconAndroidDrawableIcDeliveryUnselected);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.mboundView20.setVisibility(viewModelDefaultVisibleViewVISIBLEViewGONE);
        }
        // One visibility value is shared by three views, so they always show or hide together.
        if ((dirtyFlags & 0x610L) != 0) {

            this.emptyLayout.setVisibility(viewModelSearchActiveViewVISIBLEViewGONE);
            this.subtitleText.setVisibility(viewModelSearchActiveViewVISIBLEViewGONE);
            this.tvCreditApplied.setVisibility(viewModelSearchActiveViewVISIBLEViewGONE);
        }
    }

    /**
     * Each listener passes its fixed source id. Ids 1, 2, 3, 4, 10, 11, 14 and 15 call
     * dismissBanner on the view model, 13 and 16 call toggleBanner, 17 and 18 call selectRxRadio,
     * and 5 calls toggleExpanded; the remaining ids call the activity. Each case reads the field
     * once into a local and does nothing when it is null, for example on a click before
     * setViewModel.
     */
    @Override
    public final void onViewClicked(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // The local copy means the null check and the call use the same reference even if the
            // variable is replaced between them.
            case 1: {
                com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.dismissBanner();
                }
                break;
            }
            case 14: {
                com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.dismissBanner();
                }
                break;
            }
            // Source 22 is the only id that reaches deleteSelectedDocs; it comes from
            // submitButton, whose enabled state follows the multiple-recents flag.
            case 22: {
                com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.deleteSelectedDocs();
                }
                break;
            }
            // Ids 13 and 16 share toggleBanner, so titleText and backIcon act the same on click.
            case 16: {
                com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleBanner();
                }
                break;
            }
            // Ids 17 and 18 share selectRxRadio, from closeIcon and totalPriceText.
            case 17: {
                com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.selectRxRadio();
                }
                break;
            }
            case 2: {
                com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.dismissBanner();
                }
                break;
            }
            case 12: {
                com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.showValidRxDialog();
                }
                break;
            }
            case 13: {
                com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleBanner();
                }
                break;
            }
            case 3: {
                com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.dismissBanner();
                }
                break;
            }
            // Ids 8 and 9 share onProceedClicked, and ids 6 and 7 share selectAllDocs, so each
            // action is reachable from two views.
            case 9: {
                com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onProceedClicked();
                }
                break;
            }
            case 6: {
                com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.selectAllDocs();
                }
                break;
            }
            case 8: {
                com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onProceedClicked();
                }
                break;
            }
            case 18: {
                com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.selectRxRadio();
                }
                break;
            }
            case 15: {
                com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.dismissBanner();
                }
                break;
            }
            case 21: {
                com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onSearchUploadRxClicked();
                }
                break;
            }
            case 10: {
                com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.dismissBanner();
                }
                break;
            }
            // Source 19 comes from skipButton, which is only visible while the rx-radio flag is
            // true.
            case 19: {
                com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.toggleFreeConsult();
                }
                break;
            }
            // Source 5 comes from searchIcon and toggles the expanded flag, which changes
            // backIcon, titleText and mboundView17 on the next pass.
            case 5: {
                com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleExpanded();
                }
                break;
            }
            case 7: {
                com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.selectAllDocs();
                }
                break;
            }
            case 4: {
                com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.dismissBanner();
                }
                break;
            }
            case 11: {
                com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.dismissBanner();
                }
                break;
            }
            // Ids 20 and 21 both call onSearchUploadRxClicked, from deleteIcon and tvCouponApply.
            case 20: {
                com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onSearchUploadRxClicked();
                }
                break;
            }
        }
    }
}
