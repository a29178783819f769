/*
 * Binds a layout rooted in a FrameLayout to the nine typed fields of its base class, keeps its own
 * reference to that root, and tracks pending rebinds with one lock-guarded dirty flag. The public
 * constructor has mapBindings walk the root into a ten-slot array, using sViewsWithIds to give
 * each id-bearing view its slot. The private constructor then casts those slots into the
 * superclass. invalidateAll sets the flag and requests a rebind, executeBindings only clears it,
 * and hasPendingBindings reports whether it is nonzero.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class LayoutPaytmRewardRedeemBottomSheetBindingImpl extends LayoutPaytmRewardRedeemBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here are the indexes the private constructor reads; for example,
        // R.id.btn_transfer lands in slot 3, which is passed as btnTransfer, and slot 0 is
        // reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_message, 2);
        sViewsWithIds.put(R.id.btn_transfer, 3);
        sViewsWithIds.put(R.id.ll_transferring, 4);
        sViewsWithIds.put(R.id.tv_transferring, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.ll_invite_now, 7);
        sViewsWithIds.put(R.id.btn_invite_now, 8);
        sViewsWithIds.put(R.id.btn_try_again, 9);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public LayoutPaytmRewardRedeemBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the array length, covering slots 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutPaytmRewardRedeemBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomSexyTextView) bindings[8]
            , (CustomSexyTextView) bindings[3]
            , (CustomSexyTextView) bindings[9]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[4]
            , (ProgressBar) bindings[6]
            , (CustomSexyTextView) bindings[2]
            , (CustomSexyTextView) bindings[1]
            , (CustomSexyTextView) bindings[5]
            );
        // Slot 0 holds the FrameLayout root, which has no base-class field, so it is kept here to
        // clear its tag before setRootTag runs.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
