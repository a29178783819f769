/*
 * Concrete binding for activity_your_scratch_coins that finds its views by id through mapBindings,
 * hands them to the parent constructor in field order, and keeps a dirty-flag word guarded by
 * synchronized blocks. Construction marks the binding dirty and requests a rebind, executeBindings
 * only clears the flag, and setActivity only records the activity, so no view is updated by this
 * class.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.activity.YourScratchCoinsActivity;

public class ActivityYourScratchCoinsBindingImpl extends ActivityYourScratchCoinsBinding  {

    /**
     * There are no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 holds the root CoordinatorLayout and is not listed; slots 1 to 14 are listed, which
     * gives 15 slots in all.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.ll_header, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.ll_wallet_balance, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.tv_wallet_amount, 7);
        sViewsWithIds.put(R.id.iv_wallet_money, 8);
        sViewsWithIds.put(R.id.anim_toolbar, 9);
        sViewsWithIds.put(R.id.layout_toolbar_back, 10);
        sViewsWithIds.put(R.id.iv_toolbar_back, 11);
        sViewsWithIds.put(R.id.container, 12);
        sViewsWithIds.put(R.id.progress_bar_rv, 13);
        sViewsWithIds.put(R.id.rv_coins, 14);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * 15 must equal the highest slot plus one; a view added to the map needs this count raised to
     * match.
     */
    public ActivityYourScratchCoinsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the field's type; for example rv_coins sits at 14, so bindings[14]
     * becomes rvCoins, and a mismatched type fails here with a ClassCastException.
     */
    private ActivityYourScratchCoinsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ProgressBar) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tag on the root layout once mapBindings has located it.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so that later lookups on that view can find it.
        setRootTag(root);
        // Leaves the binding with a pending rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value keeps hasPendingBindings true until executeBindings runs.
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

    /**
     * Only variable id 7929856 reaches setActivity; every other id returns false. A value that is
     * not a YourScratchCoinsActivity throws at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7929856 == variableId) {
            setActivity((YourScratchCoinsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Records the activity without setting a flag or requesting a rebind.
     */
    @Override
    public void setActivity(@Nullable YourScratchCoinsActivity Activity) {
        this.mActivity = Activity;
    }

    /**
     * No observable is registered, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The whole rebind consists of zeroing the dirty word.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
