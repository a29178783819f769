/*
 * Concrete binding for adapter_wallet_faq: mapBindings finds the root and the two text views,
 * which go to the parent constructor, and a long of dirty bits tracks pending work. The
 * constructor tags the root and calls invalidateAll to request a rebind, but executeBindings only
 * clears the bits and setViewholder only stores its argument, so the holder never changes what the
 * views show through this class.
 */
package com.quatevio.patients.wallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.wallet.R;

public class AdapterWalletFaqBindingImpl extends AdapterWalletFaqBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the two ids take slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_question, 1);
        sViewsWithIds.put(R.id.tv_answer, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterWalletFaqBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: root plus two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterWalletFaqBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes tvAnswer first, so bindings[2] (tv_answer) comes before bindings[1]
        // (tv_question); nothing is observed, matching onFieldChange returning false.
        super(bindingComponent, root, 0
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag links this binding to root for DataBindingUtil
        // lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // All reads and writes of mDirtyFlags are done under the lock on this.
        synchronized(this) {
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
        // Returns true only for the view holder id; for any other id it returns false, meaning
        // this layout has no such variable.
        boolean variableSet = true;
        // binding variable id of the view holder
        if (7929860 == variableId) {
            setViewholder((com.quatevio.patients.wallet.ui.adapter.WalletFAQAdapter.WalletFAQViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewholder(@Nullable com.quatevio.patients.wallet.ui.adapter.WalletFAQAdapter.WalletFAQViewHolder Viewholder) {
        // Stores the holder without marking anything dirty or requesting a rebind.
        this.mViewholder = Viewholder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Writes no view; resetting the bits ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
