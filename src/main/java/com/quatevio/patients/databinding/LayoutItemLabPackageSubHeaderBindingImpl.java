/*
 * Binds a LabsPackageItem to a row whose RelativeLayout root holds one text view that shows the
 * item's header. setLabsPackageItem stores the item, sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll sets bit 0x2 for a full refresh. executeBindings takes and clears the flags
 * under the lock, then writes the header only if either bit is set.
 */
package com.quatevio.patients.databinding;

import android.view.View;

public class LayoutItemLabPackageSubHeaderBindingImpl extends LayoutItemLabPackageSubHeaderBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView mboundView1;

    public LayoutItemLabPackageSubHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has two slots: 0 for the root layout and 1 for the header text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutItemLabPackageSubHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh with no variable change. Assigning rather than
                // OR-ing drops a pending bit 0x1, and executeBindings tests both bits with the
                // same mask, so the item is reread either way.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 14 is the one this binding accepts, and any other id leaves state unchanged
        // and returns false so the caller knows it was not applied.
        if (14 == variableId) {
            setLabsPackageItem((com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLabsPackageItem(com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem LabsPackageItem) {
        this.mLabsPackageItem = LabsPackageItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String labsPackageItemHeader = null;
        com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem labsPackageItem = mLabsPackageItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the header null, so null is what the text view's setter
                // receives.
                if (labsPackageItem != null) {
                    // read labsPackageItem.header
                    labsPackageItemHeader = labsPackageItem.getHeader();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, labsPackageItemHeader);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): labsPackageItem
        flag 1 (0x2L): null
        flag mapping end*/
}
