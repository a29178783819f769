/*
 * Wires the earn cash fragment layout to FragmentEarnCashBinding. mapBindings collects the root
 * NestedScrollView and seven id'd views into an eight-slot array, which the private constructor
 * casts and passes up. The fragment variable is stored but not applied to any view, so
 * executeBindings only resets mDirtyFlags. hasPendingBindings and invalidateAll read and set the
 * same field under the instance lock.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.wallet.R;

public class FragmentEarnCashBindingImpl extends FragmentEarnCashBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the casts in the private constructor. For example,
        // R.id.fmEarnCoins is slot 7 and becomes fmEarnCoins, while slot 0 is kept for the root.
        sViewsWithIds.put(R.id.cv_coin, 1);
        sViewsWithIds.put(R.id.rl_coin, 2);
        sViewsWithIds.put(R.id.iv_scratch_coin, 3);
        sViewsWithIds.put(R.id.cv_surprisegift, 4);
        sViewsWithIds.put(R.id.rl_surprise_gift, 5);
        sViewsWithIds.put(R.id.iv_sp_gift, 6);
        sViewsWithIds.put(R.id.fmEarnCoins, 7);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentEarnCashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id sets the fragment. Any other id returns false, and a value of another type
        // throws ClassCastException at the cast.
        if (7929859 == variableId) {
            setFragment((com.quatevio.patients.wallet.ui.fragment.EarnCashFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.quatevio.patients.wallet.ui.fragment.EarnCashFragment Fragment) {
        // The fragment is only stored; no flag is set and no rebind is requested.
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells ViewDataBinding that no observed field changed, which fits the
        // local field count of 0 passed to super.
        return false;
    }

    private FragmentEarnCashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set all flag bits. invalidateAll replaces them with
        // 0x2L and requests a rebind, so pending work is reported until the first executeBindings.
        invalidateAll();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
