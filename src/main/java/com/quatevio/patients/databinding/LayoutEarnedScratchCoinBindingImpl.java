/*
 * Concrete binding for the earned-scratch-coin layout. Static tables tell mapBindings which views
 * to collect and which layouts are included. The constructor casts the resulting array into the
 * base-class fields and wraps the two included bindings. The layout declares no variables and
 * observes no fields, so its own dirty flag only records that a pass is owed. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on both child bindings.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutEarnedScratchCoinBindingImpl extends LayoutEarnedScratchCoinBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots, matching the count given to mapBindings: 0 is the root ScrollView, 1 and
        // 2 are the footer and header, 3 and 4 hold the included bindings, and 5 to 15 are views
        // found by ID.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Declares that view 1 (rlFooter) contains layout_enable_services_post_scratch, whose
        // binding is stored in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"layout_enable_services_post_scratch"},
            new int[] {3},
            new int[] {R.layout.layout_enable_services_post_scratch});
        // Declares that view 2 (rlHeader) contains the disabled navtabs layout, whose binding is
        // stored in slot 4.
        sIncludes.setIncludes(2, 
            new String[] {"homescreen_payment_consultation_navtabs_disabled"},
            new int[] {4},
            new int[] {R.layout.homescreen_payment_consultation_navtabs_disabled});
        // Maps each view ID to its slot in the bindings array; these numbers must agree with the
        // casts in the private constructor, e.g. R.id.scratch_view goes to slot 9, which is cast
        // to ScratchView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_scratch_top_text, 5);
        sViewsWithIds.put(R.id.fl_scratch_view, 6);
        sViewsWithIds.put(R.id.iv_after_scratch, 7);
        sViewsWithIds.put(R.id.tv_coin_value, 8);
        sViewsWithIds.put(R.id.scratch_view, 9);
        sViewsWithIds.put(R.id.ivScratchBeforeExpire, 10);
        sViewsWithIds.put(R.id.tv_scratch_bottom_text, 11);
        sViewsWithIds.put(R.id.layout_services, 12);
        sViewsWithIds.put(R.id.view_border, 13);
        sViewsWithIds.put(R.id.iv_close, 14);
        sViewsWithIds.put(R.id.btn_invite_frnds_show_single, 15);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Binding of the layout included in the footer, taken from slot 3.
     */
    @Nullable
    private final com.quatevio.patients.databinding.LayoutEnableServicesPostScratchBinding mboundView31;
    /**
     * Binding of the layout included in the header, taken from slot 4.
     */
    @Nullable
    private final com.quatevio.patients.databinding.HomescreenPaymentConsultationNavtabsDisabledBinding mboundView41;

    public LayoutEarnedScratchCoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the existing root view tree using both static tables and returns the
        // filled 16-slot array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutEarnedScratchCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed; each bindings index must line up
        // with the matching parameter of the base constructor.
        super(bindingComponent, root, 0
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[15]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.quatevio.patients.app.coinsAndRewards.scratchview.ScratchView) bindings[9]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            , (android.view.View) bindings[13]
            );
        // Tagged views carry marker tags that mapBindings uses to find them; once found, those
        // tags are cleared.
        this.rlHeader.setTag(null);
        this.rlFooter.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView31 = (com.quatevio.patients.databinding.LayoutEnableServicesPostScratchBinding) bindings[3];
        // Links the included binding to this one so that it is rebound as part of this binding's
        // passes.
        setContainedBinding(this.mboundView31);
        this.mboundView41 = (com.quatevio.patients.databinding.HomescreenPaymentConsultationNavtabsDisabledBinding) bindings[4];
        setContainedBinding(this.mboundView41);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Sets the dirty flag and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables, so assigning instead of
                // OR-ing loses nothing.
                mDirtyFlags = 0x1L;
        }
        // Both children are invalidated too, so a full rebind also refreshes the included layouts.
        mboundView31.invalidateAll();
        mboundView41.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own flag is checked under the lock, then each child in turn, so a single dirty child
        // is enough to report pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any variableId; the method returns true whatever is passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Hands the same owner to both included bindings so they follow this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
        mboundView41.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no case exists and every change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared first; this binding has no expressions of its own, so its pass
            // consists only of the two child passes.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView41);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
