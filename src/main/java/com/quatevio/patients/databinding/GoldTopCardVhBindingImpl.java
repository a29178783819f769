/*
 * Holds the views of a card layout for a gold top card as typed fields. The views are taken from a
 * bindings array whose slots come from view ids, and are handed to the parent binding. There are
 * no variables or observable fields, so the binding cycle tracks a single dirty flag. The
 * constructor sets the flag and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class GoldTopCardVhBindingImpl extends GoldTopCardVhBinding {

    /**
     * No included layouts are merged here, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each id maps to a slot of the array built by mapBindings; slot 0 is reserved for the
        // root view, so these ids take slots 1 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_gold_card_shimmer, 1);
        sViewsWithIds.put(R.id.fl_top_gold_card_shimmer, 2);
        sViewsWithIds.put(R.id.fl_top_gold_card, 3);
        sViewsWithIds.put(R.id.cl_top_gold_card, 4);
        sViewsWithIds.put(R.id.top_gold_card_image, 5);
        sViewsWithIds.put(R.id.top_gold_card_savings_container, 6);
        sViewsWithIds.put(R.id.top_gold_saving_icon, 7);
        sViewsWithIds.put(R.id.top_gold_savings_tv, 8);
        sViewsWithIds.put(R.id.top_gold_forward_icon, 9);
        sViewsWithIds.put(R.id.top_gold_action_tv, 10);
        sViewsWithIds.put(R.id.top_gold_days_left_tv, 11);
    }

    /**
     * Starts with all bits set; the constructor replaces this with 0x1 through invalidateAll
     * before anything reads it.
     */
    private long mDirtyFlags = -1L;

    public GoldTopCardVhBindingImpl(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 12 is the array length: the root in slot 0 plus the eleven ids above.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private GoldTopCardVhBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                     android.view.View root, Object[] bindings) {
        // The 0 is the count of observable local fields. Slot 0 is cast to CardView and becomes
        // cardTopGold. The other slots go in the parent's argument order, not slot order: for
        // example, R.id.top_gold_card_image maps to 5, so bindings[5] arrives as the ImageView in
        // sixth place.
        super(bindingComponent, root, 0,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[4],
                (android.widget.FrameLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[2]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.ImageView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8]
        );
        this.cardTopGold.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for any variable id.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound; clearing the flag is the whole effect, so hasPendingBindings
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
