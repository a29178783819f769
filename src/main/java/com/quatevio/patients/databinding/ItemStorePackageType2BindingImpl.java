/*
 * Concrete binding for item_store_package_type2 that resolves the layout's views into an
 * eight-slot array once and passes them to the abstract parent. Slot 0 is the root CardView, and
 * slots 1 to 7 come from the id table. The instance lock guards mDirtyFlags, which invalidateAll
 * sets, hasPendingBindings tests and executeBindings clears. Because the layout has no variables,
 * a rebind writes nothing to the views.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class ItemStorePackageType2BindingImpl extends ItemStorePackageType2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order differs from type 1: noOfTests is slot 4 and discountedAmount slot 5, so the
        // constructor's casts must follow this table, not the other bindings.
        sViewsWithIds.put(R.id.item_grid_horizontal2, 1);
        sViewsWithIds.put(R.id.thumbnail, 2);
        sViewsWithIds.put(R.id.packagename, 3);
        sViewsWithIds.put(R.id.noOfTests, 4);
        sViewsWithIds.put(R.id.discountedAmount, 5);
        sViewsWithIds.put(R.id.shimmer, 6);
        sViewsWithIds.put(R.id.thumbnail_shimmer, 7);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // all flags dirty until the first rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemStorePackageType2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, one for the root plus seven ids; the count must track the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemStorePackageType2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 goes to discountedAmount and slot 4 to noOfTests, matching the static table; a
        // wrong slot throws a ClassCastException only when the types differ.
        super(bindingComponent, root, 0
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the runtime can return it for that view later.
        setRootTag(root);
        // Raises the single flag so that a rebind is scheduled at construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules the rebind rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind has been requested but has not yet run.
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
        synchronized(this) {
            // Only the flags are reset, since no view depends on a variable.
            mDirtyFlags = 0;
        }
    }
}
