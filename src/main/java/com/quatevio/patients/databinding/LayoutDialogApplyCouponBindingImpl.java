/*
 * Binds the apply-coupon dialog layout to typed view references. A static table maps five view ids
 * to slots in an array that mapBindings fills from the inflated root. The private constructor then
 * casts each slot into the matching field of the parent binding. No variables are bound, so the
 * dirty flag only records that a pass is pending, and executeBindings clears it without touching
 * any view.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutDialogApplyCouponBindingImpl extends LayoutDialogApplyCouponBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because slot 0 of the bindings array holds the root
        // LinearLayout. For example, R.id.frame_dialog_apply_coupon lands in slot 4 and becomes
        // the FrameLayout argument of the parent constructor.
        sViewsWithIds.put(R.id.linear_apply_coupon_content, 1);
        sViewsWithIds.put(R.id.img_dialog_apply_coupon_close, 2);
        sViewsWithIds.put(R.id.txt_dialog_apply_coupon_code, 3);
        sViewsWithIds.put(R.id.frame_dialog_apply_coupon, 4);
        sViewsWithIds.put(R.id.progress_dialog_apply_coupon, 5);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout4;

    public LayoutDialogApplyCouponBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the size of the bindings array: the root in slot 0 plus the five id entries in
        // slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutDialogApplyCouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes its views in its own parameter order, not in slot order, so the casts
        // read slots 4, 2, 1, 5, 3. Each cast must match the view type declared for that id in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ProgressBar) bindings[5]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
        );
        this.rootLayout4 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view, and then setRootTag attaches
        // this binding to the root.
        this.rootLayout4.setTag(null);
        setRootTag(root);
        // Runs last so that every field is set before the first pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit this binding uses, and it means "rebind everything".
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
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the same lock as invalidateAll keeps hasPendingBindings consistent with a
        // concurrent invalidation.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
