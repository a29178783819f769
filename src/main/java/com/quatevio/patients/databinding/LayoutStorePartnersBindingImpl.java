/*
 * Maps the partners layout's title into its superclass field and starts one empty binding pass. No
 * variables, observables or expressions are involved.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutStorePartnersBindingImpl extends LayoutStorePartnersBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Only the title has a slot, at 1, after the root at 0, so mapBindings gets a size of 2.
        viewIdMap.put(butterknife.R.id.title, 1);
    }

    private final RelativeLayout rootLayout;
    /**
     * -1 sets every bit until invalidateAll in the constructor replaces it with 0x1.
     */
    private long dirtyFlags = -1L;

    public LayoutStorePartnersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }
    private LayoutStorePartnersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the title found through viewIdMap.
        super(bindingComponent, root, 0, (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        View view = root;
        setRootTag(view);
        // Requests the first rebind; until executeBindings clears the flag, hasPendingBindings
        // returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial 0x1, counts as pending.
            if (dirtyFlags != 0) {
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
        // Returns false because no observable field is registered under the zero local field
        // count.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
