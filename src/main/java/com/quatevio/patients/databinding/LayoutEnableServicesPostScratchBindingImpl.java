/*
 * Concrete binding for the post-scratch services layout. A static ID table tells mapBindings which
 * thirteen views to collect into a 14-slot array, with the root FrameLayout in slot 0. The
 * constructor casts those slots into the base-class fields. The layout has no variables, includes
 * or observed fields, so the dirty flag only tracks whether a pass is owed, and each pass simply
 * clears it.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutEnableServicesPostScratchBindingImpl extends LayoutEnableServicesPostScratchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layouts are included here, so mapBindings receives null for includes.
        sIncludes = null;
        // Slot numbers must match the casts in the private constructor, e.g.
        // R.id.lin_get_gold_enabled goes to slot 4, which becomes linGetGoldEnabled.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_payment_service, 1);
        sViewsWithIds.put(R.id.lin_talk_to_doctor_enabled, 2);
        sViewsWithIds.put(R.id.view_spacing_talk_to_doctor, 3);
        sViewsWithIds.put(R.id.lin_get_gold_enabled, 4);
        sViewsWithIds.put(R.id.tv_gold_expire_badge, 5);
        sViewsWithIds.put(R.id.tv_get_gold, 6);
        sViewsWithIds.put(R.id.view_spacing_get_gold, 7);
        sViewsWithIds.put(R.id.lin_medicine_enabled, 8);
        sViewsWithIds.put(R.id.tv_meds_un_read_message, 9);
        sViewsWithIds.put(R.id.tv_meds_subtext, 10);
        sViewsWithIds.put(R.id.lin_lab_test_enabled, 11);
        sViewsWithIds.put(R.id.tv_lab_un_read_message, 12);
        sViewsWithIds.put(R.id.tv_labs_subtext, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutEnableServicesPostScratchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root FrameLayout at 0 plus the thirteen ID-mapped views at 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutEnableServicesPostScratchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed; the bindings indexes follow the base
        // constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[13]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[3]
            );
        // Slot 0 is the tagged root; its marker tag is cleared once it has been located.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers the whole binding because no variables or observed fields exist.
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
        // There are no child bindings, so only the local flag decides the result.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any variableId; true is returned regardless of the arguments.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there are no cases, so every change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, since no view in this layout is driven by a binding
            // expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
