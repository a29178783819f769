/*
 * Binds the collapsing-header coupon screen, which has no variables or observed fields. A static
 * table gives twelve view ids their slots, mapBindings fills a thirteen-slot array from the view
 * tree, and the constructor passes the typed views up, clears the root's tag and requests one
 * initial pass. That pass only clears the dirty flags.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class ActivityMyCouponsMainBindingImpl extends ActivityMyCouponsMainBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root CoordinatorLayout, and ids 1 to 12 fill the remaining slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.ll_header, 3);
        sViewsWithIds.put(R.id.iv_gifts, 4);
        sViewsWithIds.put(R.id.iv_toolbar_back1, 5);
        sViewsWithIds.put(R.id.anim_toolbar, 6);
        sViewsWithIds.put(R.id.title_layout, 7);
        sViewsWithIds.put(R.id.iv_toolbar_back, 8);
        // These two entries take their ids from R classes of other libraries, so the layout must
        // use exactly those ids for slots 9 and 10 to be filled.
        sViewsWithIds.put(butterknife.R.id.title, 9);
        sViewsWithIds.put(com.payu.custombrowser.R.id.container, 10);
        sViewsWithIds.put(R.id.tablayout, 11);
        sViewsWithIds.put(R.id.viewpager, 12);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ActivityMyCouponsMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMyCouponsMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[6]
            , (AppBarLayout) bindings[1]
            , (NestedScrollView) bindings[10]
            , (AppCompatImageView) bindings[4]
            , (ImageView) bindings[8]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[7]
            , (LinearLayout) bindings[3]
            , (TabLayout) bindings[11]
            , (CustomSexyTextView) bindings[9]
            , (CollapsingToolbarLayout) bindings[2]
            , (ViewPager) bindings[12]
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
