/*
 * Concrete binding for the family discount cards layout. The public constructor lets mapBindings
 * collect the HorizontalScrollView root plus six views that have ids, and the private constructor
 * casts them into the base fields. The layout declares no variables or observed fields, so the
 * dirty-flag cycle only marks a rebind as due in invalidateAll and clears it in executeBindings.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class ViewLabsCartDiscountCardsBindingImpl extends ViewLabsCartDiscountCardsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array, and slot 0 is kept for the root scroll
        // view. Slots 1 to 6 must match the casts in the private constructor; for example,
        // card_two_member_family_discount lands in bindings[1] and becomes twoItemCard.
        sViewsWithIds.put(R.id.card_two_member_family_discount, 1);
        sViewsWithIds.put(R.id.iv_two_member_family_discount_checkbox, 2);
        sViewsWithIds.put(R.id.card_three_member_family_discount, 3);
        sViewsWithIds.put(R.id.iv_three_member_family_discount_checkbox, 4);
        sViewsWithIds.put(R.id.card_four_member_family_discount, 5);
        sViewsWithIds.put(R.id.iv_four_member_family_discount_checkbox, 6);
    }
    private final android.widget.HorizontalScrollView scrollView;

    public ViewLabsCartDiscountCardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is the array size: the root in slot 0 plus the six views with ids. sIncludes is null
        // because no layouts are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewLabsCartDiscountCardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing is observed. The cards come from bindings[5], [3] and [1]
        // and the check images from [6], [4] and [2], following the base order four, three, two.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        this.scrollView = (android.widget.HorizontalScrollView) bindings[0];
        // The layout tag that mapBindings reads is no longer needed, so it is cleared before
        // setRootTag stores this binding on root.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing else to track. The lock keeps
                // this write consistent with hasPendingBindings and executeBindings.
                mDirtyFlags = 0x1L;
        }
        // This runs outside the lock; requestRebind asks the framework to schedule
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones start value, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and ignores the value, since no variable is stored here.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so executing only clears the flags and ends the pending state that
        // hasPendingBindings reports.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
