/*
 * Creates the pay-later dialog binding from an inflated root RelativeLayout. The static id table
 * places five views in slots 1 to 5 of the array that mapBindings returns. The private constructor
 * casts those slots into the parent's fields, and slot 0 is kept as the root. No variables are
 * bound, so executeBindings only clears the dirty flag that invalidateAll set.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutDialogRxPaylaterBindingImpl extends LayoutDialogRxPaylaterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.img_doctor sits in slot 1 and becomes the CircleImageView argument.
        // R.id.btn_skip sits in slot 5 and becomes the first argument.
        sViewsWithIds.put(R.id.img_doctor, 1);
        sViewsWithIds.put(R.id.txt_doctor_name, 2);
        sViewsWithIds.put(R.id.iv_chat, 3);
        sViewsWithIds.put(R.id.btn_view_summary, 4);
        sViewsWithIds.put(R.id.btn_skip, 5);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public LayoutDialogRxPaylaterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: five id slots plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutDialogRxPaylaterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order, which is 5, 4, 1, 3, 2. A mismatched view type
        // throws ClassCastException at this point.
        super(bindingComponent, root, 0
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[4]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the mapBindings lookup tag from the root once the view is found.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Placed after all assignments, so the scheduled first pass runs on a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit and means "rebind all".
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidation until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable fields exist, so the id is ignored and true comes back for all ids.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets under the lock shared with invalidateAll and hasPendingBindings.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
