/*
 * Data-binding implementation for the how-it-works layout with no variables or expressions. A
 * static table assigns slots 1 to 16 to the step views, mapBindings collects the root and those
 * views into a 17-slot array, and the private constructor passes them to the superclass in its
 * parameter order. The dirty flag only tracks whether a rebind is pending, and executing bindings
 * just clears it.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class ViewHowDoesItWorkBindingImpl extends ViewHowDoesItWorkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots follow layout order, not the superclass parameter order, so the constructor must
        // pick each slot by number.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_step1, 1);
        sViewsWithIds.put(R.id.iv_step1, 2);
        sViewsWithIds.put(R.id.iv_dash_below_step1_image, 3);
        sViewsWithIds.put(R.id.tv_step1_title, 4);
        sViewsWithIds.put(R.id.tv_step1_desc, 5);
        sViewsWithIds.put(R.id.rl_step2, 6);
        sViewsWithIds.put(R.id.iv_step2, 7);
        sViewsWithIds.put(R.id.iv_dash_above_step2_image, 8);
        sViewsWithIds.put(R.id.iv_dash_below_step2_image, 9);
        sViewsWithIds.put(R.id.tv_step2_title, 10);
        sViewsWithIds.put(R.id.tv_step2_desc, 11);
        sViewsWithIds.put(R.id.iv_dash_below_step3_image, 12);
        sViewsWithIds.put(R.id.rl_step3, 13);
        sViewsWithIds.put(R.id.iv_step3, 14);
        sViewsWithIds.put(R.id.tv_step3_title, 15);
        sViewsWithIds.put(R.id.tv_step3_desc, 16);
    }
    private long mDirtyFlags = -1L;

    public ViewHowDoesItWorkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0 plus the sixteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, INCLUDES, sViewsWithIds));
    }
    private ViewHowDoesItWorkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: the first argument, dashAboveStep2, comes from slot 8
        // (iv_dash_above_step2_image) and the fifth, ivStep1, from slot 2 (iv_step1); the root at
        // slot 0 becomes llHowItWorks.
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (ImageView) bindings[2]
            , (ImageView) bindings[7]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[0]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[13]
            , (CustomSexyTextView) bindings[5]
            , (CustomSexyTextView) bindings[4]
            , (CustomSexyTextView) bindings[11]
            , (CustomSexyTextView) bindings[10]
            , (CustomSexyTextView) bindings[16]
            , (CustomSexyTextView) bindings[15]);
        // llHowItWorks is the root from slot 0; its plain tag is cleared before setRootTag records
        // this binding on it.
        this.llHowItWorks.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first rebind is scheduled.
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
            // No expressions exist, so this only resets the flag, and hasPendingBindings then
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
