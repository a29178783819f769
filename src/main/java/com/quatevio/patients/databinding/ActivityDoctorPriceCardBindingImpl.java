/*
 * Builds the doctor price card binding from an inflated view tree. mapBindings fills a twelve-slot
 * array using sViewsWithIds, and the private constructor casts every slot and passes all twelve
 * views to the parent. The root view is exposed as the rootLayout field rather than kept in a
 * private field. With no variables or observed fields, the dirty flag only tracks the pending
 * first rebind.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.R;

public class ActivityDoctorPriceCardBindingImpl extends ActivityDoctorPriceCardBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_doctor_price_card, 1);
        sViewsWithIds.put(R.id.toolbar_sexy, 2);
        // Keyed by a raw numeric id; slot 3 becomes toolbarInnerLayout.
        sViewsWithIds.put(2131363799, 3);
        sViewsWithIds.put(R.id.iv_toolbar_back, 4);
        // Also keyed by a raw numeric id; slot 5 becomes toolbarExtra.
        sViewsWithIds.put(2131365895, 5);
        sViewsWithIds.put(R.id.tv_toolbar_sub_title, 6);
        sViewsWithIds.put(R.id.ll_bottom, 7);
        sViewsWithIds.put(R.id.btn_pay, 8);
        sViewsWithIds.put(R.id.rv_doc_price_list, 9);
        // This id comes from another library's resource class; slot 10 becomes the container
        // LinearLayout.
        sViewsWithIds.put(com.payu.custombrowser.R.id.container, 10);
        sViewsWithIds.put(R.id.ll_loading, 11);
    }

    public ActivityDoctorPriceCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The twelve slots hold the root at slot 0 and the eleven mapped views in slots 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityDoctorPriceCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootLayout takes slot 0, the root itself, so this binding needs no separate root field
        // like the other bindings' mboundView0.
        super(bindingComponent, root, 0
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            );
        // Because rootLayout is the root view, this clears the root's tag before setRootTag
        // attaches the binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the all-bits start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and returns true without storing a value.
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
            // With nothing bound from data, clearing the flags ends the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
