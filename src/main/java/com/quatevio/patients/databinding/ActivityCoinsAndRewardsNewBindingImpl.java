/*
 * Builds the newer coins and rewards binding, rooted at a CoordinatorLayout, from an inflated view
 * tree. mapBindings fills a fifteen-slot array using sViewsWithIds, and the private constructor
 * casts fourteen of those slots and passes them to the parent. Unlike the older binding, this one
 * accepts a single variable, the activity, through setVariable or setActivity. Flags are read and
 * written under this object's lock, and executeBindings only resets them.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.R;

public class ActivityCoinsAndRewardsNewBindingImpl extends ActivityCoinsAndRewardsNewBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.ll_header, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.ll_wallet_balance, 5);
        sViewsWithIds.put(R.id.iv_wallet_money, 6);
        sViewsWithIds.put(R.id.tv_faq_help, 7);
        sViewsWithIds.put(R.id.view_border, 8);
        sViewsWithIds.put(R.id.anim_toolbar, 9);
        // Keyed by a raw numeric id rather than an R.id name; the view it finds lands in slot 10,
        // which is later cast to LinearLayout.
        sViewsWithIds.put(2131363799, 10);
        sViewsWithIds.put(R.id.iv_toolbar_back, 11);
        // This id comes from another library's resource class; its slot 12 is later cast to
        // NestedScrollView.
        sViewsWithIds.put(com.payu.custombrowser.R.id.container, 12);
        sViewsWithIds.put(R.id.tablayout_referearn, 13);
        sViewsWithIds.put(R.id.viewpager_refer_earn, 14);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityCoinsAndRewardsNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 slots hold the root at slot 0 plus the fourteen mapped views in slots 1 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityCoinsAndRewardsNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: the Toolbar from slot 9 comes first and the
        // AppBarLayout from slot 1 second, so a reordered map must be mirrored here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[13]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[14]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2; hasPendingBindings reports pending for any nonzero value, so
                // this bit is enough to show a rebind is due.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // binding variable id of the activity
        if (2 == variableId) {
            // The cast throws ClassCastException if id 2 is paired with an object of another type.
            setActivity((com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew) variable);
        }
        else {
            // For any other id, the method returns false, which tells the caller the variable was
            // not accepted.
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew Activity) {
        // Only stores the reference: it sets no flag and requests no rebind, and executeBindings
        // here never reads it.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so a rebind only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
