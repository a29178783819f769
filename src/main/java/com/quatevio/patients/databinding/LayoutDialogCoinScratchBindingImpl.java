/*
 * Connects the coin-scratch dialog layout to the twelve view fields of its parent binding. A
 * static table assigns each view id a slot in the array that mapBindings fills from the root
 * RelativeLayout, and the private constructor reads those slots back out as typed views. The
 * layout binds no variables, so the dirty flag only marks that a pass is pending. Calling
 * executeBindings clears it without writing to any view.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutDialogCoinScratchBindingImpl extends LayoutDialogCoinScratchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots run 1 to 12 in the order the ids are entered, with slot 0 kept for the root. For
        // example, R.id.iv_close goes to slot 8 and becomes the ivClose argument.
        sViewsWithIds.put(R.id.tv_scratch_top_text, 1);
        sViewsWithIds.put(R.id.fl_scratch_view, 2);
        sViewsWithIds.put(R.id.iv_after_scratch, 3);
        sViewsWithIds.put(R.id.tv_coin_value, 4);
        sViewsWithIds.put(R.id.scratch_view, 5);
        sViewsWithIds.put(R.id.ivScratchBeforeExpire, 6);
        sViewsWithIds.put(R.id.tv_scratch_bottom_text, 7);
        sViewsWithIds.put(R.id.iv_close, 8);
        sViewsWithIds.put(R.id.btn_invite_frnds_show_single, 9);
        sViewsWithIds.put(R.id.rel_from_coins, 10);
        sViewsWithIds.put(R.id.btn_invite_frnds, 11);
        sViewsWithIds.put(R.id.btn_go_to_rewards, 12);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public LayoutDialogCoinScratchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length: twelve id slots plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private LayoutDialogCoinScratchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter list, so the slots are read out of
        // order. btnGoToRewards comes from slot 12 and tvScratchTopText from slot 1. A view whose
        // real type differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[12]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[11]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[9]
                , (android.widget.FrameLayout) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.RelativeLayout) bindings[10]
                , (com.quatevio.patients.app.coinsAndRewards.scratchview.ScratchView) bindings[5]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the lookup tag from the root view after mapBindings has found it.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so the binding can be found again from that view.
        setRootTag(root);
        // Must follow the field assignments. It marks the binding dirty and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs the flag, because 0x1 is the only bit in use.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flag
            // to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable fields exist here, so nothing is stored, and the result is true for every
        // id.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change callback never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
