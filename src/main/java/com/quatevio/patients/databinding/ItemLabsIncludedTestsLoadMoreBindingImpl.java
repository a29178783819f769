/*
 * Concrete binding that resolves five views by id into the base fields and keeps the LinearLayout
 * root privately. There are no variables or observed fields, so the other methods only manage a
 * dirty flag that is set at construction and cleared by executeBindings.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class ItemLabsIncludedTestsLoadMoreBindingImpl extends ItemLabsIncludedTestsLoadMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Begins with all bits set, and hasPendingBindings treats any nonzero value as pending.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 1 to 5 follow the root in slot 0. R.id.card_lab_package_item_load_more in slot 1
        // becomes cardItem, and R.id.image in slot 2 becomes image.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_lab_package_item_load_more, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.tv_test_name, 3);
        sViewsWithIds.put(R.id.tvTextCount, 4);
        sViewsWithIds.put(R.id.tv_more, 5);
    }

    public ItemLabsIncludedTestsLoadMoreBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Six slots are needed, one above the highest id slot, so index 5 fits.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemLabsIncludedTestsLoadMoreBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[1], (ImageView) bindings[2], (CustomSexyTextView) bindings[5], (CustomSexyTextView) bindings[3], (CustomSexyTextView) bindings[4]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after the fields and root tag are set, so the first rebind sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any variableId and ignores the value, so callers cannot tell an
        // unknown id from a known one.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The super call registers 0 local fields, so no observed change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no bound variables, so only the dirty flags are cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
