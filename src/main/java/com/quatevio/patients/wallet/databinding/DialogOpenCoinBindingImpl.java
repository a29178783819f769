/*
 * Connects the open coin dialog layout to DialogOpenCoinBinding. mapBindings fills an
 * eighteen-slot array with the root ScrollView in slot 0 and seventeen id'd views, and the private
 * constructor casts each slot to its view type for the parent. The dialog variable is only stored
 * and executeBindings does no view work, so the sole live state is mDirtyFlags. invalidateAll sets
 * those flags and requests a rebind, hasPendingBindings tests them and executeBindings clears
 * them, each under the instance lock.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.wallet.R;

public class DialogOpenCoinBindingImpl extends DialogOpenCoinBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers index the array from mapBindings and must agree with the casts in the
        // private constructor; the 17 ids use slots 1 through 17.
        sViewsWithIds.put(R.id.rl_root, 1);
        sViewsWithIds.put(R.id.tv_scratch_top_text, 2);
        sViewsWithIds.put(R.id.fl_scratch_view, 3);
        sViewsWithIds.put(R.id.iv_after_scratch, 4);
        sViewsWithIds.put(R.id.tv_coin_value, 5);
        sViewsWithIds.put(R.id.tv_locked_text, 6);
        sViewsWithIds.put(R.id.scratch_view, 7);
        sViewsWithIds.put(R.id.ivScratchBeforeExpire, 8);
        sViewsWithIds.put(R.id.ll_locked_txt, 9);
        sViewsWithIds.put(R.id.tv_lock_title, 10);
        sViewsWithIds.put(R.id.tv_lock_msg, 11);
        sViewsWithIds.put(R.id.tv_scratch_bottom_text, 12);
        sViewsWithIds.put(R.id.iv_close, 13);
        sViewsWithIds.put(R.id.btn_invite_frnds_show_single, 14);
        sViewsWithIds.put(R.id.rel_from_coins, 15);
        sViewsWithIds.put(R.id.btn_invite_frnds, 16);
        sViewsWithIds.put(R.id.btn_go_to_rewards, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public DialogOpenCoinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one more than the highest slot number, covering root slot 0 plus slots 1 to 17.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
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
        // Only id 7929858 is accepted. Any other id returns false and leaves mDialog unchanged,
        // and a value that is not an OpenCoinDialog fails the cast.
        if (7929858 == variableId) {
            setDialog((com.quatevio.patients.wallet.ui.dialog.OpenCoinDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.quatevio.patients.wallet.ui.dialog.OpenCoinDialog Dialog) {
        // Stores the reference without setting a flag or requesting a rebind.
        this.mDialog = Dialog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private DialogOpenCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[17]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[16]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[14]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.quatevio.patients.app.coinsAndRewards.scratchview.ScratchView) bindings[7]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set every flag bit. invalidateAll narrows them to 0x2L
        // and requests a rebind, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
