/*
 * Wires the scratch coin row layout to AdapterYourScratchCoinsBinding. mapBindings places the root
 * LinearLayout and four id'd views in a five-slot array, and the private constructor casts them
 * and passes them up. Pending work lives only in mDirtyFlags, which invalidateAll sets,
 * hasPendingBindings tests and executeBindings clears, each under the instance lock. The adapter
 * is stored but never pushed into a view.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.wallet.R;

public class AdapterYourScratchCoinsBindingImpl extends AdapterYourScratchCoinsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers are array indices for mapBindings. For example, R.id.iv_center_icon goes to
        // slot 2, which the private constructor casts and passes as ivCenterIcon.
        sViewsWithIds.put(R.id.iv_empty_coin, 1);
        sViewsWithIds.put(R.id.iv_center_icon, 2);
        sViewsWithIds.put(R.id.tv_coin_title, 3);
        sViewsWithIds.put(R.id.tv_coin_value, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterYourScratchCoinsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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
        // Only this id sets the adapter. Other ids return false, and a value of another type fails
        // the cast.
        if (7929857 == variableId) {
            setAdapter((com.quatevio.patients.wallet.ui.adapter.YourScratchCoinsAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.quatevio.patients.wallet.ui.adapter.YourScratchCoinsAdapter Adapter) {
        this.mAdapter = Adapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private AdapterYourScratchCoinsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set all flag bits. invalidateAll replaces them with
        // 0x2L and requests a rebind, so pending work is reported until the first executeBindings.
        invalidateAll();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
