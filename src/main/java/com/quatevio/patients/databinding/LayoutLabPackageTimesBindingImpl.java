/*
 * Concrete data binding for a LinearLayout root that holds six text views, each found by its id
 * and handed to the parent class's fields. The constructor maps the view tree into a seven-slot
 * array, passes slots 1 to 6 to the parent and keeps slot 0 as the root, then schedules a first
 * rebind. The layout has no variables and no observed fields, so a rebind only clears the dirty
 * flag. That flag is shared by invalidateAll, hasPendingBindings and executeBindings, and each of
 * them touches it under this object's lock.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutLabPackageTimesBindingImpl extends LayoutLabPackageTimesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIndexes;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // six ids fill slots 1 to 6 of the seven slots.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.txt_lpd_time1, 1);
        viewIndexes.put(R.id.txt_lpd_time2, 2);
        viewIndexes.put(R.id.txt_lpd_time3, 3);
        viewIndexes.put(R.id.txt_lpd_time4, 4);
        viewIndexes.put(R.id.txt_lpd_time5, 5);
        viewIndexes.put(R.id.txt_lpd_time6, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public LayoutLabPackageTimesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 passed to mapBindings is the array size: the root plus the six views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIndexes));
    }
    private LayoutLabPackageTimesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried while it was being mapped, then setRootTag ties the root
        // view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout uses, and any nonzero value means a rebind
                // is pending.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is reported as set and the value is dropped.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /**
     * Nothing is bound from data here, so running the bindings just clears the flag, and
     * hasPendingBindings then returns false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
