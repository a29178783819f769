/*
 * Binds a layout that has no variables. The static table maps eleven view ids to slots in a
 * twelve-slot array. The public constructor fills that array from the inflated root, and the
 * private one hands the typed views to the superclass. Dirty flags start at all ones;
 * invalidateAll sets them to one and schedules a rebind, and executeBindings only clears them
 * because nothing is pushed into the views.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class ContentGoldGorOneMonthBindingImpl extends ContentGoldGorOneMonthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // view id -> index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 holds the root view, so the mapped ids start at index 1.
        sViewsWithIds.put(R.id.goldImage, 1);
        sViewsWithIds.put(R.id.tvGoldForMothText, 2);
        sViewsWithIds.put(R.id.imgGold, 3);
        sViewsWithIds.put(R.id.linFreeGoldTrail, 4);
        sViewsWithIds.put(R.id.tvViewFreeTrail, 5);
        sViewsWithIds.put(R.id.tv_any_credit_card, 6);
        sViewsWithIds.put(R.id.tv_999_trail, 7);
        sViewsWithIds.put(R.id.relOr, 8);
        sViewsWithIds.put(R.id.or, 9);
        sViewsWithIds.put(R.id.relGoldYearly, 10);
        sViewsWithIds.put(R.id.cuGoldButton, 11);
    }
    @NonNull
    private final RelativeLayoutHolder unusedHolder = null;

    public ContentGoldGorOneMonthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 covers the root plus the eleven mapped ids, and the null includes table
        // means no nested layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ContentGoldGorOneMonthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. The casts follow the superclass parameter order
        // rather than slot order, so slot 2 is passed first.
        super(bindingComponent, root, 0
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[10]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11]
        );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One set bit is enough for hasPendingBindings to report true until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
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
            // Every variable id is answered with true, and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is no change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the same lock that invalidateAll and hasPendingBindings use.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
