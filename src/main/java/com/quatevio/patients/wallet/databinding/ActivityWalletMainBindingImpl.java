/*
 * Concrete binding for activity_wallet_main: it resolves the layout's views into a slot array
 * through mapBindings, passes them to the parent constructor, and tracks whether a rebind is
 * pending with one dirty-flag word. executeBindings writes nothing to any view; it only clears
 * that word, and setActivity only records the activity. Each method that reads or writes
 * mDirtyFlags does so inside a block synchronized on the binding.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.activity.WalletMainActivity;

public class ActivityWalletMainBindingImpl extends ActivityWalletMainBinding  {

    /**
     * There are no included layouts, so mapBindings has nothing extra to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 and 1 are not listed because
     * they hold the root CoordinatorLayout and a LinearLayout without an id; slots 2 to 23 are
     * listed, which gives 24 slots in all.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_coin1, 2);
        sViewsWithIds.put(R.id.view_coin2, 3);
        sViewsWithIds.put(R.id.view_coin3, 4);
        sViewsWithIds.put(R.id.view_coin4, 5);
        sViewsWithIds.put(R.id.app_bar, 6);
        sViewsWithIds.put(R.id.toolbar_layout, 7);
        sViewsWithIds.put(R.id.ll_header, 8);
        sViewsWithIds.put(R.id.iv_back, 9);
        sViewsWithIds.put(R.id.ll_wallet_balance, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
        sViewsWithIds.put(R.id.tv_wallet_amount, 12);
        sViewsWithIds.put(R.id.iv_wallet_money, 13);
        sViewsWithIds.put(R.id.tv_faq_help, 14);
        sViewsWithIds.put(R.id.view_border, 15);
        sViewsWithIds.put(R.id.tv_view_more, 16);
        sViewsWithIds.put(R.id.progress_bar_coin, 17);
        sViewsWithIds.put(R.id.anim_toolbar, 18);
        sViewsWithIds.put(R.id.layout_toolbar_back, 19);
        sViewsWithIds.put(R.id.iv_toolbar_back, 20);
        sViewsWithIds.put(R.id.container, 21);
        sViewsWithIds.put(R.id.tablayout_wallet, 22);
        sViewsWithIds.put(R.id.viewpager_wallet, 23);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * The LinearLayout without an id in slot 1, kept here only so that its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * The 24 passed here must equal the highest slot plus one, so adding a view to the layout
     * means raising this count along with the map.
     */
    public ActivityWalletMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument is cast from the slot the map gave it; for example anim_toolbar was put at 18,
     * so bindings[18] becomes animToolbar. A slot that disagrees with the view's real type fails
     * at this point with a ClassCastException.
     */
    private ActivityWalletMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[18]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.ImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ProgressBar) bindings[17]
            , (com.google.android.material.tabs.TabLayout) bindings[22]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[14]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[16]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[23]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tag on the views that were found without an id, once mapBindings has already
        // located them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Attaches this binding to the root view so that later lookups on that root can find it.
        setRootTag(root);
        // Marks bindings as pending and schedules a rebind straight after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // sets the word back to zero.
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
     * Only variable id 7929856 is accepted and routed to setActivity; any other id returns false
     * and changes nothing. A value of the wrong type throws a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7929856 == variableId) {
            setActivity((WalletMainActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity and nothing more; no flag is set and no rebind is requested.
     */
    @Override
    public void setActivity(@Nullable WalletMainActivity Activity) {
        this.mActivity = Activity;
    }

    /**
     * The local field count is 0, so no observable is registered and this always reports no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the dirty word to zero, which is the only effect of a rebind here.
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
