/*
 * Concrete binding for that list item: the constructor maps twelve views by id, passes them to the
 * base class, clears the root tag and invalidates. With no variables, observed fields or
 * expressions, binding only toggles mDirtyFlags between 0x1 after invalidation and 0 after
 * executeBindings.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class AdapterAvailableCouponBindingImpl extends AdapterAvailableCouponBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes. Slots 1 to 11 come from view ids and slot 0 is the root, so the array
        // passed below has 12 entries.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_topview, 1);
        sViewsWithIds.put(R.id.ll_topview, 2);
        sViewsWithIds.put(R.id.tv_extra, 3);
        sViewsWithIds.put(R.id.tv_offer, 4);
        sViewsWithIds.put(R.id.tv_coupon_code, 5);
        sViewsWithIds.put(R.id.rl_expire, 6);
        sViewsWithIds.put(R.id.tv_expire_on, 7);
        sViewsWithIds.put(R.id.tv_expire_date, 8);
        sViewsWithIds.put(R.id.rl_endview, 9);
        sViewsWithIds.put(R.id.iv_icon, 10);
        sViewsWithIds.put(R.id.btn_apply, 11);
    }

    public AdapterAvailableCouponBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AdapterAvailableCouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root LinearLayout, is passed as ll. The apply button comes from slot 11,
        // which is the btn_apply id.
        super(bindingComponent, root, 0
            , (CustomSexyButton) bindings[11]
            , (LinearLayout) bindings[0]
            , (AppCompatImageView) bindings[10]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[9]
            , (LinearLayout) bindings[6]
            , (RelativeLayout) bindings[1]
            , (CustomSexyTextView) bindings[5]
            , (CustomSexyTextView) bindings[8]
            , (CustomSexyTextView) bindings[7]
            , (CustomSexyTextView) bindings[3]
            , (CustomSexyTextView) bindings[4]
            );
        // Because ll is the root, its layout tag is cleared here, before setRootTag ties this
        // binding to root.
        this.ll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
        // The layout has no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0), so no change can dirty the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
