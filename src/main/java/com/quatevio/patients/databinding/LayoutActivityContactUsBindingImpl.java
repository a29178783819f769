/*
 * Builds the contact-us binding from an inflated view tree whose toolbar comes from an included
 * layout. The include is mapped to slot 1 as its own ToolbarBaseBindingBinding and registered as a
 * contained child. Invalidate, pending-check, lifecycle and execute calls on this binding are all
 * forwarded to that child. Dirty bit 0x1 records a change reported by the toolbar and 0x2 a full
 * invalidation; executeBindings clears both and then runs the toolbar's own bindings.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutActivityContactUsBindingImpl extends LayoutActivityContactUsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to 7 to match the bindings array length. The single entry says the view at slot 0,
        // the root, includes toolbar_base_binding, and its binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_base_binding"},
            new int[] {1},
            new int[] {R.layout.toolbar_base_binding});
        // Plain id-tagged views take slots 2 to 6, after the root and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_contactus_call, 2);
        sViewsWithIds.put(R.id.linear_contactus_tnc, 3);
        sViewsWithIds.put(R.id.linear_contactus_privacy, 4);
        sViewsWithIds.put(R.id.app_info, 5);
        sViewsWithIds.put(R.id.tv_version, 6);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutActivityContactUsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: root at 0, toolbar at 1, and five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutActivityContactUsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, which setContainedBinding below fills with the toolbar.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.quatevio.patients.databinding.ToolbarBaseBindingBinding) bindings[1]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as local field 0, so its changes reach onFieldChange and can mark
        // this binding dirty.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; 0x1 is kept for toolbar changes and is set in
                // onToolbarBindingChanged.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so both layers rebind.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, even when this binding's own flags
        // are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the included toolbar observes with the same lifecycle owner as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar; any other index reports no change.
        switch (localFieldId) {
            case 0 :
                return onToolbarBindingChanged((com.quatevio.patients.databinding.ToolbarBaseBindingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarBindingChanged(com.quatevio.patients.databinding.ToolbarBaseBindingBinding ToolbarBinding, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true; any other field id leaves the flags alone
        // and returns false.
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
            // The flags are cleared before the child runs, so a bit set during the toolbar's pass
            // is not wiped by this line.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings as part of this same pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
