/*
 * Builds the cart item binding by locating its views once and handing them to the base class; the
 * layout has no variables or expressions, so a binding pass only clears the dirty flag. The
 * constructor maps twelve slots, clears the root's tag and calls invalidateAll, which leaves a
 * pass pending until executeBindings runs. The views are then reached through the base class's
 * public fields.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NewCartTestsContentItemLayoutBindingImpl extends NewCartTestsContentItemLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven ids map to slots 1 to 11. Slot 0 is the root, packageLayout, which is found by its
        // tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quatevio.patients.R.id.img_delete, 1);
        sViewsWithIds.put(com.quatevio.patients.R.id.ll_quantity, 2);
        sViewsWithIds.put(com.quatevio.patients.R.id.img_remove, 3);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_count, 4);
        sViewsWithIds.put(com.quatevio.patients.R.id.img_add, 5);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_discounted_price, 6);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_original_price, 7);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_discount_percent, 8);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_test_count, 9);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_test_name, 10);
        sViewsWithIds.put(com.quatevio.patients.R.id.divider, 11);
    }

    public NewCartTestsContentItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the eleven ids in sViewsWithIds plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NewCartTestsContentItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order: bindings[11],
        // the divider, comes first, and bindings[0], the root, is passed as rootLayout and stored
        // as packageLayout.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10]
            );
        // Only the root was found by its tag, so only its tag is cleared.
        this.packageLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit defined; it keeps hasPendingBindings true until the next
                // pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; only executeBindings sets the flags back to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only clears the flags, which makes hasPendingBindings return
        // false; view contents must be set through the public fields.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x1L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
