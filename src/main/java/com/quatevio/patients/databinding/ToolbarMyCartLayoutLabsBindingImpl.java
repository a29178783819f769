/*
 * Data-binding implementation for a cart toolbar layout with no binding variables or expressions.
 * The static id table tells mapBindings which views to collect, the private constructor passes the
 * collected views to the superclass, and the dirty flag only records whether a rebind is pending.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.common.CounterBadgeTextView;

public class ToolbarMyCartLayoutLabsBindingImpl extends com.quatevio.patients.databinding.ToolbarMyCartLayoutLabsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so these use 1
        // to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(butterknife.R.id.title, 2);
        sViewsWithIds.put(R.id.help_txt_layout, 3);
        sViewsWithIds.put(R.id.get_help, 4);
        sViewsWithIds.put(R.id.ll_pincode_layout, 5);
        sViewsWithIds.put(R.id.pincode, 6);
        sViewsWithIds.put(R.id.location, 7);
        sViewsWithIds.put(R.id.img_change_pincode, 8);
    }
    /**
     * Nonzero means a rebind is pending; the constructor's invalidateAll sets it to 1 and
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    public ToolbarMyCartLayoutLabsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, sViewsWithIds));
    }
    private ToolbarMyCartLayoutLabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says there are no observable local fields, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (CounterBadgeTextView) bindings[4]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[5]
            , (CustomSexyTextView) bindings[7]
            , (CustomSexyTextView) bindings[6]
            , (CustomSexyTextView) bindings[2]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the plain tag on the root before setRootTag stores this binding on it.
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
            // No expressions to evaluate, so executing bindings only clears the flag and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
}
