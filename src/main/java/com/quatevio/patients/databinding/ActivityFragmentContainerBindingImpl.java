/*
 * Concrete binding that maps the inflated view tree into the root LinearLayout, the toolbar
 * include and the fragment container, then uses a dirty-flag mask to track pending rebinds. The
 * public constructor calls mapBindings to fill a three-slot array. The private constructor casts
 * those slots into fields and schedules the first rebind through invalidateAll. A whole-object
 * change reported by the toolbar binding, observed as local field 0, sets bit 0x1, and
 * invalidateAll sets bit 0x2. executeBindings clears the mask and flushes the toolbar binding;
 * with no layout variables, setVariable returns true for any id.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityFragmentContainerBindingImpl extends ActivityFragmentContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are three slots: 0 is the root LinearLayout, 1 the toolbar include and 2 the
        // FrameLayout. The include is registered under parent index 0, so mapBindings creates it
        // as a nested binding and stores it in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_base_binding"},
            new int[] {1},
            new int[] {com.quatevio.patients.R.layout.toolbar_base_binding});
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with id blogslistfragmentholder is placed in slot 2, which the constructor
        // passes to the base as fragmentContainer.
        sViewsWithIds.put(com.quatevio.patients.R.id.blogslistfragmentholder, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFragmentContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityFragmentContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; onFieldChange treats local field 0 as the
        // toolbar binding.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (com.quatevio.patients.databinding.ToolbarBaseBindingBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of the toolbar binding, so rebind requests from the
        // toolbar are routed through this one.
        setContainedBinding(this.toolbarBase);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit and stays separate from 0x1, which toolbar
                // changes set. The toolbar is invalidated as well, so the next pass rebinds both.
                mDirtyFlags = 0x2L;
        }
        toolbarBase.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this mask is 0, the binding reports pending work if the nested toolbar binding
        // has unflushed changes.
        if (toolbarBase.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so that LiveData expressions in the toolbar binding follow
        // this screen's lifecycle.
        toolbarBase.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((com.quatevio.patients.databinding.ToolbarBaseBindingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarBinding(com.quatevio.patients.databinding.ToolbarBaseBindingBinding ToolbarBinding, int fieldId) {
        // Only field id 0, the whole-object change, sets bit 0x1. Any other id returns false and
        // schedules no rebind.
        if (fieldId == 0) {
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
            // The mask is cleared under the lock before rebinding, so a change flagged after this
            // point schedules a fresh pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarBase);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
