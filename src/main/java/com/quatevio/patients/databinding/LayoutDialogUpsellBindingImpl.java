/*
 * Wires the upsell dialog layout to the six view fields of its parent. A static table assigns ids
 * to slots 1 to 6, mapBindings fills a seven-element array from the root RelativeLayout, and the
 * private constructor casts the slots into the parent's parameters. No variables are bound, so
 * executeBindings only resets the dirty flag.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutDialogUpsellBindingImpl extends LayoutDialogUpsellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is reserved for the root. For example, R.id.view_pager_upsell goes to slot 5 and
        // becomes the ViewPager argument.
        sViewsWithIds.put(R.id.linear_upsell_top_bar, 1);
        sViewsWithIds.put(R.id.img_upsell_close, 2);
        sViewsWithIds.put(R.id.txt_upsell_title, 3);
        sViewsWithIds.put(R.id.txt_upsell_desc, 4);
        sViewsWithIds.put(R.id.view_pager_upsell, 5);
        sViewsWithIds.put(R.id.progress_upsell, 6);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public LayoutDialogUpsellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 counts the root plus six id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LayoutDialogUpsellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments read slots 2, 1, 6, 4, 3, 5 to match the parent's parameter order. A wrong
        // view type fails here with ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ProgressBar) bindings[6]
                , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[4]
                , (com.quatevio.patients.common.customViews.CustomRobotoTextViewBold) bindings[3]
                , (androidx.viewpager.widget.ViewPager) bindings[5]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes after the field assignments, so the first pass sees every view set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sole dirty bit, meaning "rebind everything".
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Remains true until executeBindings runs after construction or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing, and returns true whatever the id.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Uses the same lock as the other flag accessors so a reset cannot interleave with an
        // invalidation.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
