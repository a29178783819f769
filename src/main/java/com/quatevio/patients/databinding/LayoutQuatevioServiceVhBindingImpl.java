/*
 * Concrete binding for the service view-holder layout, whose root ConstraintLayout holds one
 * included navtabs layout. mapBindings fills a two-slot array: the root in slot 0 and the child
 * binding in slot 1. The child is registered as local field 0, so a whole-binding change to it
 * sets bit 0x1, while invalidateAll sets bit 0x2. Each pass clears both bits and runs the child's
 * pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner also reach the child.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutQuatevioServiceVhBindingImpl extends LayoutQuatevioServiceVhBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots: the root at index 0 is the parent of
        // homescreen__payment_consultation_navtabs, whose binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"homescreen__payment_consultation_navtabs"},
            new int[] {1},
            new int[] {R.layout.homescreen__payment_consultation_navtabs});
        // No view needs an ID lookup, so only the root and the include are mapped.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutQuatevioServiceVhBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutQuatevioServiceVhBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0 for the navtabs binding, which is how
        // its changes reach onFieldChange.
        super(bindingComponent, root, 1
            , (com.quatevio.patients.databinding.HomescreenPaymentConsultationNavtabsBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links navtabs to this binding so that it is rebound during this binding's passes.
        setContainedBinding(this.navtabs);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 for a full rebind, keeping it separate from bit 0x1, which records
                // a navtabs change.
                mDirtyFlags = 0x2L;
        }
        navtabs.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (navtabs.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        navtabs.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included navtabs binding, so its changes go to
                // onNavtabsChanged.
                return onNavtabsChanged((com.quatevio.patients.databinding.HomescreenPaymentConsultationNavtabsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onNavtabsChanged(HomescreenPaymentConsultationNavtabsBinding Navtabs, int fieldId) {
        switch (fieldId) {
            // fieldId 0 stands for a change to the whole child; it sets bit 0x1 and returns true
            // so the base class schedules a rebind. Any other fieldId returns false.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Both bits are cleared together; the only work in the pass is running the child's
            // pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(navtabs);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
