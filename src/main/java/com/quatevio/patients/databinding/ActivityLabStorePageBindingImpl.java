/*
 * Maps the views of a layout with twenty-four slots into typed references and hands binding work
 * to one included layout that sits directly under the root. Static tables tell mapBindings that
 * slot 0 holds the include whose binding fills slot 1, and that twenty-two view ids fill slots 2
 * to 23. The private constructor casts those slots into the parent's fields, registers the include
 * and calls invalidateAll. mDirtyFlags, guarded by this object's lock, records pending work;
 * onFieldChange sets bit 0x1 when the include changes as a whole, and executeBindings clears every
 * bit before rebinding the include.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.BR;

public class ActivityLabStorePageBindingImpl extends ActivityLabStorePageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty-four slots: slot 0 is the root, slot 1 the include's binding and slots 2 to 23
        // the id-mapped views; the constructor passes the same count to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        // The include is declared on slot 0, so it is a direct child of the root, and its binding
        // object is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_no_internet_connection"},
            new int[] {1},
            new int[] {com.quatevio.patients.R.layout.layout_no_internet_connection});
        // Each entry maps a view id to its slot; for example rv_lab_store goes to slot 15, which
        // the constructor casts to RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quatevio.patients.R.id.store_toolbar, 2);
        sViewsWithIds.put(com.quatevio.patients.R.id.toolbar, 3);
        sViewsWithIds.put(com.quatevio.patients.R.id.toolbar_layout, 4);
        sViewsWithIds.put(com.quatevio.patients.R.id.iv_toolbar_back, 5);
        sViewsWithIds.put(com.quatevio.patients.R.id.view_store_divider, 6);
        sViewsWithIds.put(com.quatevio.patients.R.id.helpLayout, 7);
        sViewsWithIds.put(com.quatevio.patients.R.id.lab_help_Chat, 8);
        sViewsWithIds.put(com.quatevio.patients.R.id.tv_lab_test_support_unread, 9);
        sViewsWithIds.put(com.quatevio.patients.R.id.rlCart, 10);
        sViewsWithIds.put(com.quatevio.patients.R.id.ic_cart, 11);
        sViewsWithIds.put(com.quatevio.patients.R.id.tvCartQuantity, 12);
        sViewsWithIds.put(com.quatevio.patients.R.id.ll_location_layout, 13);
        sViewsWithIds.put(com.quatevio.patients.R.id.tv_location, 14);
        sViewsWithIds.put(com.quatevio.patients.R.id.rv_lab_store, 15);
        sViewsWithIds.put(com.quatevio.patients.R.id.ll_store_progress, 16);
        sViewsWithIds.put(com.quatevio.patients.R.id.rl_confirm_location_popup, 17);
        sViewsWithIds.put(com.quatevio.patients.R.id.tv_confirm_location_text, 18);
        sViewsWithIds.put(com.quatevio.patients.R.id.relative_layout_fab, 19);
        sViewsWithIds.put(com.quatevio.patients.R.id.card_call_customer, 20);
        sViewsWithIds.put(com.quatevio.patients.R.id.tv_need_help, 21);
        sViewsWithIds.put(com.quatevio.patients.R.id.tv_contact_us, 22);
        sViewsWithIds.put(com.quatevio.patients.R.id.fab_customer_care, 23);
    }

    public ActivityLabStorePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityLabStorePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field, the include, matching the single case in onFieldChange.
        // Arguments follow the parent's parameter order, not slot order: store_toolbar sits in
        // slot 2 but is the sixteenth argument, cast to CardView. Each of the twenty-four slots is
        // used exactly once.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.ImageButton) bindings[23]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (com.quatevio.patients.databinding.LayoutNoInternetConnectionBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[18]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[22]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[14]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[21]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            );
        // Runs after super, which has already assigned noInternetLayout; links the include so its
        // rebind requests pass through this binding.
        setContainedBinding(this.noInternetLayout);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and asks for a first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone marks a full refresh of this binding; the include is invalidated
                // separately once the lock is released.
                mDirtyFlags = 0x2L;
        }
        noInternetLayout.invalidateAll();
        // Schedules executeBindings for later rather than running it in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending inside the include counts as well, so true is returned if either level has
        // any.
        if (noInternetLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every id and value give true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        noInternetLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the include, is observed; any other id returns false without touching the
        // flags.
        switch (localFieldId) {
            case 0 :
                return onChangeNoInternetLayout((com.quatevio.patients.databinding.LayoutNoInternetConnectionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoInternetLayout(com.quatevio.patients.databinding.LayoutNoInternetConnectionBinding NoInternetLayout, int fieldId) {
        // Only a whole-object change to the include sets bit 0x1 and returns true; a
        // single-property change returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before the include is rebound means a change reported during that pass sets
            // a new bit instead of being lost.
            mDirtyFlags = 0;
        }
        // The include is the only thing rebound here; no values are written to this binding's own
        // views in this method.
        executeBindingsOn(noInternetLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noInternetLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
