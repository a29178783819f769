/*
 * Builds the CVV-entry dialog binding from an inflated root LinearLayout. A static id table gives
 * four views fixed slots, and mapBindings fills a five-element array, which the private
 * constructor casts into the parent's fields. With no bound variables, executeBindings only resets
 * the dirty flag, and hasPendingBindings reports whether a pass is still owed.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutDialogEnterCvvBindingImpl extends LayoutDialogEnterCvvBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root, so ids start at 1. For example, R.id.enter_cvv maps to slot
        // 3 and becomes the enterCvv edit text.
        sViewsWithIds.put(R.id.img_dialog_enter_cvv_close, 1);
        sViewsWithIds.put(R.id.selected_card, 2);
        sViewsWithIds.put(R.id.enter_cvv, 3);
        sViewsWithIds.put(R.id.proceed_to_pay_saved_card, 4);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public LayoutDialogEnterCvvBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 sizes the bindings array as the root plus the four id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutDialogEnterCvvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent's parameter order (3, 1, 4, 2), not in table order.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[4]
                , (com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, so the first scheduled pass sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the sole flag and stands for a full rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction or invalidateAll until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The binding stores no variables, and it answers true for any id.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Holds the same lock as invalidateAll so a concurrent invalidation is not lost
            // between a read and the reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
