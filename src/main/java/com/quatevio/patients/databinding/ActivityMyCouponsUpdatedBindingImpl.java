/*
 * Binds the wallet-style coupon screen, which has no variables or observed fields. Nine view ids
 * are mapped to slots 1 to 9, mapBindings fills a ten-slot array with the root in slot 0, and the
 * constructor passes the typed views up, clears the root's tag and requests one initial pass. That
 * pass only clears the dirty flags.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class ActivityMyCouponsUpdatedBindingImpl extends ActivityMyCouponsUpdatedBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root CoordinatorLayout and is not listed, and each listed id fills one of
        // slots 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.iv_wallet_money, 3);
        sViewsWithIds.put(R.id.anim_toolbar, 4);
        sViewsWithIds.put(R.id.title_layout, 5);
        sViewsWithIds.put(R.id.iv_toolbar_back, 6);
        // This id comes from another library's R class, so the layout has to use it for the
        // NestedScrollView in slot 7 to be found.
        sViewsWithIds.put(com.payu.custombrowser.R.id.container, 7);
        sViewsWithIds.put(R.id.tablayout_wallet, 8);
        sViewsWithIds.put(R.id.viewpager_wallet, 9);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ActivityMyCouponsUpdatedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMyCouponsUpdatedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[4]
            , (AppBarLayout) bindings[1]
            , (NestedScrollView) bindings[7]
            , (ImageView) bindings[6]
            , (AppCompatImageView) bindings[3]
            , (LinearLayout) bindings[5]
            , (TabLayout) bindings[8]
            , (CollapsingToolbarLayout) bindings[2]
            , (ViewPager) bindings[9]
            );
        // The root is kept apart from the base-class fields, and its marker tag is cleared before
        // setRootTag stores the binding on it.
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single 0x1 bit makes hasPendingBindings report true until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
      flag mapping end*/
}
