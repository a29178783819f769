/*
 * Finds the single button of a linear-layout test screen and hands it to the parent binding. The
 * layout binds no variables, so a rebind only clears the dirty flag.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.R;
import com.quatevio.patients.common.customViews.DAButton;

public class ActivityTestBindingImpl extends ActivityTestBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The button goes to slot 1 and the root is slot 0, giving 2 slots in all, with no
        // includes.
        sViewsWithIds.put(R.id.btn_test, 1);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Bit 0x1 is the only flag and is set by invalidateAll. Starting at -1 makes a new instance
     * report pending work.
     */
    private long mDirtyFlags = -1L;

    public ActivityTestBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // There are 0 observed fields, which is why onFieldChange returns false every time.
        super(bindingComponent, root, 0
                , (DAButton) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag used during mapping before setRootTag attaches this binding to the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Every id is accepted and reported as set; nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind, since no view takes bound values.
            mDirtyFlags = 0;
        }
    }
}
