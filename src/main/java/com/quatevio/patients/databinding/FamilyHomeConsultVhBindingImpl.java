/*
 * Concrete binding for the family consult layout, with eight slots: the RelativeLayout root at
 * slot 0 and seven id'd views. It has no variables or observed fields, so the single dirty bit set
 * by invalidateAll only marks the first pass, and executeBindings clears it.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class FamilyHomeConsultVhBindingImpl extends FamilyHomeConsultVhBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These ids fill slots 1 to 7; slot 0 is the root and needs no id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.family_consult_tv, 1);
        sViewsWithIds.put(R.id.family_consult_top_container, 2);
        sViewsWithIds.put(R.id.familycare_grid1, 3);
        sViewsWithIds.put(R.id.familycare_grid2, 4);
        sViewsWithIds.put(R.id.family_consult_bottom_container, 5);
        sViewsWithIds.put(R.id.familycare_grid3, 6);
        sViewsWithIds.put(R.id.familycare_grid4, 7);
    }

    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FamilyHomeConsultVhBindingImpl(DataBindingComponent bindingComponent,
                                          View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FamilyHomeConsultVhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the bottom container first, from slot 5, and then the top
        // container, from slot 2, so argument order differs from slot numbers.
        super(bindingComponent, root, 0, (LinearLayout) bindings[5], (LinearLayout) bindings[2], (CustomSexyTextView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[6], (ImageView) bindings[7]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the binding tag from the root once the view has been mapped.
        this.mboundView0.setTag(null);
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
    public boolean setVariable(int variableId, Object variable) {
        // Nothing is stored, and every id is reported as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // This pass has no views to update, so it only resets the flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
