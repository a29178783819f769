/*
 * Maps thirteen view ids of a payment and consultation tab strip to slots of a bindings array and
 * passes all thirteen views to the parent in the parent's argument order. The FrameLayout root in
 * slot 0 is kept here. With no variables or observable fields, binding state is one dirty flag:
 * the constructor sets it through invalidateAll, executeBindings clears it and hasPendingBindings
 * reports it.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class HomescreenPaymentConsultationNavtabsDisabledBindingImpl extends HomescreenPaymentConsultationNavtabsDisabledBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Thirteen ids take slots 1 to 13. Unlike the other tab strip binding, there is no
        // iv_unlimited_tag entry, so from tv_get_gold onward each slot is one lower (tv_get_gold
        // is 6 here, 7 there).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_payment_service, 1);
        sViewsWithIds.put(R.id.lin_talk_to_doctor, 2);
        sViewsWithIds.put(R.id.view_spacing_talk_to_doctor, 3);
        sViewsWithIds.put(R.id.lin_get_gold, 4);
        sViewsWithIds.put(R.id.tv_gold_expire_badge, 5);
        sViewsWithIds.put(R.id.tv_get_gold, 6);
        sViewsWithIds.put(R.id.view_spacing_get_gold, 7);
        sViewsWithIds.put(R.id.lin_medicine, 8);
        sViewsWithIds.put(R.id.tv_meds_un_read_message, 9);
        sViewsWithIds.put(R.id.tv_meds_subtext, 10);
        sViewsWithIds.put(R.id.lin_lab_test, 11);
        sViewsWithIds.put(R.id.tv_lab_un_read_message, 12);
        sViewsWithIds.put(R.id.tv_labs_subtext, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts with all bits set; invalidateAll in the constructor replaces this with 0x1.
     */
    private long mDirtyFlags = -1L;

    public HomescreenPaymentConsultationNavtabsDisabledBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is slot 0 for the root plus the thirteen ids above; mapBindings fills the array from
        // the root's view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private HomescreenPaymentConsultationNavtabsDisabledBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters, not the slots. Slot 4, lin_get_gold, goes
        // first, while R.id.tv_get_gold maps to slot 6 and is passed sixth, landing in tvGetGold.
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
                , (View) bindings[7]
                , (View) bindings[3]
                );
        // Slot 0 is the root FrameLayout, which the parent does not take, so it is held here. Its
        // tag is cleared before setRootTag links the binding to root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes last, so the first rebind is requested only once every field is set.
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
        // Stores nothing and returns true for every variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound; clearing the flag makes hasPendingBindings false until
            // invalidateAll sets it again.
            mDirtyFlags = 0;
        }
    }
}
