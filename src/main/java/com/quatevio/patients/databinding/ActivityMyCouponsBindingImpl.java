/*
 * Binds the coupon screen, which has no variables and no observed fields, so its only job is to
 * map the views once. The constructor fills eleven slots from the view tree, passes them to the
 * base class in its parameter order and clears the root's tag. Dirty flags only record whether the
 * single initial pass has run, and executeBindings just clears them.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.google.android.material.tabs.TabLayout;

public class ActivityMyCouponsBindingImpl extends ActivityMyCouponsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 10 come from view ids; slot 0 is the root view, filled by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tollBar, 1);
        sViewsWithIds.put(R.id.tv_apply_coupon, 2);
        sViewsWithIds.put(R.id.cardApplyCoupon, 3);
        sViewsWithIds.put(R.id.et_layout, 4);
        sViewsWithIds.put(R.id.et_coupon_code, 5);
        sViewsWithIds.put(R.id.linear_layout_apply, 6);
        sViewsWithIds.put(R.id.btn_apply, 7);
        sViewsWithIds.put(R.id.viDivider, 8);
        sViewsWithIds.put(R.id.tabLayout, 9);
        // This entry uses a raw numeric resource id rather than an R constant and fills slot 10,
        // which becomes the ViewPager.
        sViewsWithIds.put(2131366429, 10);
    }

    public ActivityMyCouponsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indices 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityMyCouponsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (CustomSexyButton) bindings[7]
                , (CardView) bindings[3]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[6]
                , (TabLayout) bindings[9]
                , bindings[1] != null ? ToolbarBaseBinding.bind((View) bindings[1]) : null
                , (CustomSexyEditText) bindings[5]
                , (View) bindings[8]
                , (ViewPager) bindings[10]
        );
        // couponInputLayout holds slot 0, the root, so this clears the root's marker tag before
        // setRootTag stores the binding on it.
        this.couponInputLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single 0x1 bit makes hasPendingBindings report true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored, yet true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a bind only clears the pending flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
      flag mapping end*/
}
