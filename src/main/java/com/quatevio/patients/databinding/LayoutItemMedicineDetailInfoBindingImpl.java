/*
 * Binds a detail string to the info text view inside a LinearLayout root. setDetailText stores the
 * string, sets bit 0x1 and asks for a rebind. executeBindings copies the string and pushes it to
 * the view when bit 0x1 or the full-refresh bit 0x2 is set.
 */
package com.quatevio.patients.databinding;

import android.view.View;

public class LayoutItemMedicineDetailInfoBindingImpl extends LayoutItemMedicineDetailInfoBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;

    public LayoutItemMedicineDetailInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the LinearLayout root and 1 is the infoText view handed to the base
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutItemMedicineDetailInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.infoText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 12 is accepted, and its value is cast to String, so a non-String value
        // throws ClassCastException.
        if (12 == variableId) {
            setDetailText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetailText(java.lang.String DetailText) {
        this.mDetailText = DetailText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The same id 12 goes to notifyPropertyChanged so listeners of this bindable property hear
        // of the change.
        notifyPropertyChanged(12);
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
            mDirtyFlags = 0;
        }
        java.lang.String detailText = mDetailText;

        // Mask 0x3 covers both bits. For example, flags 0x1 after setDetailText give 0x1 & 0x3 =
        // 0x1, so the text is written, while after a pass the flags are 0 and nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, detailText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailText
        flag 1 (0x2L): null
        flag mapping end*/
}
