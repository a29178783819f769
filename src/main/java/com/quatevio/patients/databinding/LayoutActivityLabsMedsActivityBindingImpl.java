/*
 * Maps the labs-and-meds confirmation screen. Seven id-tagged views and the root go into an 8-slot
 * array, then into the superclass as a button, two check boxes, two discount texts, a tests layout
 * and a toolbar. That toolbar is an androidx Toolbar view cast directly, so there is no nested
 * binding to forward calls to. Dirty bit 0x1 alone tracks a pending rebind, and executeBindings
 * only clears it.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutActivityLabsMedsActivityBindingImpl extends LayoutActivityLabsMedsActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7; the constructor casts each view by these numbers.
        sViewsWithIds.put(R.id.toolbar_meds_labs_confirm, 1);
        sViewsWithIds.put(R.id.linear_lmc_tests, 2);
        sViewsWithIds.put(R.id.checkbox_lmc_buy_meds, 3);
        sViewsWithIds.put(R.id.discount_medicine, 4);
        sViewsWithIds.put(R.id.checkbox_lmc_book_labs, 5);
        sViewsWithIds.put(R.id.discount_labs, 6);
        sViewsWithIds.put(R.id.btn_lmc_continue, 7);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public LayoutActivityLabsMedsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root slot plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutActivityLabsMedsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters: continue button (7), book-labs box (5),
        // buy-meds box (3), then the labs discount (6) before the medicine discount (4).
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[3]
            , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[6]
            , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind only after the fields are in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero, including the initial all-ones value, means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags; no view is updated here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
