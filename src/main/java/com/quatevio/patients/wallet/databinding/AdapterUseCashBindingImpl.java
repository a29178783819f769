/*
 * Concrete binding for adapter_use_cash: it finds the layout's views through mapBindings, hands
 * them to the abstract parent and keeps one long of dirty bits. The constructor tags the root and
 * calls invalidateAll, which sets a bit and asks for a rebind. executeBindings only clears the
 * bits and setAdapter only stores its argument, so the adapter variable never reaches any view
 * through this class.
 */
package com.quatevio.patients.wallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.wallet.R;

public class AdapterUseCashBindingImpl extends AdapterUseCashBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 of the bindings array is kept for the root, so these eight ids fill slots 1 to 8.
        sViewsWithIds.put(R.id.cv_reward, 1);
        sViewsWithIds.put(R.id.iv_reward_bg, 2);
        sViewsWithIds.put(R.id.ll_reward_text_content, 3);
        sViewsWithIds.put(R.id.tv_reward_name, 4);
        sViewsWithIds.put(R.id.tv_reward_cashback_worth, 5);
        sViewsWithIds.put(R.id.btn_claim_now, 6);
        sViewsWithIds.put(R.id.iv_promo, 7);
        sViewsWithIds.put(R.id.img_locked, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterUseCashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root plus eight ids. btn_claim_now was put at 6, so bindings[6]
        // becomes the first parent argument, btnClaimNow; parameter order follows the parent
        // constructor, not slot order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterUseCashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are tracked, which matches onFieldChange returning false; a cast that
        // disagrees with the layout's view type throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag; setRootTag then ties this binding to root so DataBindingUtil can
        // find it from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the rebind it requests sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is shared by invalidateAll, hasPendingBindings and executeBindings, so each
        // touches it under the lock on this.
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
        // Only the adapter id is accepted; for any other id the method returns false so the caller
        // learns the variable does not belong here.
        boolean variableSet = true;
        // binding variable id of the adapter
        if (7929857 == variableId) {
            setAdapter((com.quatevio.patients.wallet.ui.adapter.UseCashAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.quatevio.patients.wallet.ui.adapter.UseCashAdapter Adapter) {
        // Keeps the reference without setting a dirty bit or requesting a rebind.
        this.mAdapter = Adapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written; clearing the word ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
