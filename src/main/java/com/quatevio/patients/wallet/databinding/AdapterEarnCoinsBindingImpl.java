/*
 * Concrete binding for adapter_earn_coins: it locates the layout's views once, hands them to the
 * abstract parent and tracks pending work in a single long of dirty bits. Construction runs
 * mapBindings, passes the found views by index to the parent constructor, tags the root and calls
 * invalidateAll, which sets a bit and requests a rebind. executeBindings only clears the bits and
 * writes no view, and setAdapter only stores the adapter, so nothing in this class changes what
 * the views display.
 */
package com.quatevio.patients.wallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.wallet.R;

public class AdapterEarnCoinsBindingImpl extends AdapterEarnCoinsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ten ids take slots 1 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_root, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_description, 4);
        sViewsWithIds.put(R.id.tv_additional_info, 5);
        sViewsWithIds.put(R.id.ll_coin, 6);
        sViewsWithIds.put(R.id.rl_coin, 7);
        sViewsWithIds.put(R.id.iv_coin, 8);
        sViewsWithIds.put(R.id.tv_coin_value, 9);
        sViewsWithIds.put(R.id.iv_disable, 10);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public AdapterEarnCoinsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: the root in slot 0 plus ten mapped ids. For example R.id.iv_coin
        // was put at 8, so bindings[8] is passed below as ivCoin.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AdapterEarnCoinsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, matching onFieldChange returning
        // false; each cast must match the view type in the layout or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared, then setRootTag links this binding to root so DataBindingUtil
        // can look it up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so a rebind never sees a half-built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on this guards mDirtyFlags, which invalidateAll, hasPendingBindings and
        // executeBindings all read or write.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work from construction or invalidateAll until executeBindings resets the
        // word to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the adapter id; any other id leaves variableSet false, telling the
        // caller this layout has no such variable.
        boolean variableSet = true;
        // binding variable id of the adapter
        if (7929857 == variableId) {
            setAdapter((com.quatevio.patients.wallet.ui.adapter.EarnCashCoinAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.quatevio.patients.wallet.ui.adapter.EarnCashCoinAdapter Adapter) {
        // Stores the reference only; it sets no dirty bit and requests no rebind.
        this.mAdapter = Adapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Writes no view; resetting to 0 is what makes hasPendingBindings return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
