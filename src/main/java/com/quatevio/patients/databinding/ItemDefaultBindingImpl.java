/*
 * Concrete binding for a layout that has no variables or observed fields and whose only mapped
 * view is its RelativeLayout root. The constructor maps the view tree, attaches itself to the root
 * and marks itself dirty. The framework then runs executeBindings, which only resets the dirty
 * state that hasPendingBindings reports.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemDefaultBindingImpl extends ItemDefaultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll
     * narrows the value to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Both are null because the layout has no included layouts and no id-to-slot entries, so
        // the root is the only view mapped.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemDefaultBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One slot is needed, and index 0 receives the root view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemDefaultBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        // The plain tag is cleared first, then this binding is stored on the root view so it can
        // be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no bound variables, so only the dirty flags are cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
