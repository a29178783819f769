/*
 * Maps fourteen view ids of a payment and consultation tab strip to slots of a bindings array. All
 * fourteen views go to the parent binding in its own argument order, and the FrameLayout root in
 * slot 0 is kept here. Having no variables or observable fields, the binding cycle is reduced to
 * one dirty flag: the constructor sets it, executeBindings clears it and hasPendingBindings tests
 * it.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class HomescreenPaymentConsultationNavtabsBindingImpl extends HomescreenPaymentConsultationNavtabsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 14; slot 0 is reserved for the root, which gives the length 15 used
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_payment_service, 1);
        sViewsWithIds.put(R.id.lin_talk_to_doctor, 2);
        sViewsWithIds.put(R.id.view_spacing_talk_to_doctor, 3);
        sViewsWithIds.put(R.id.lin_get_gold, 4);
        sViewsWithIds.put(R.id.tv_gold_expire_badge, 5);
        sViewsWithIds.put(R.id.iv_unlimited_tag, 6);
        sViewsWithIds.put(R.id.tv_get_gold, 7);
        sViewsWithIds.put(R.id.view_spacing_get_gold, 8);
        sViewsWithIds.put(R.id.lin_medicine, 9);
        sViewsWithIds.put(R.id.tv_meds_un_read_message, 10);
        sViewsWithIds.put(R.id.tv_meds_subtext, 11);
        sViewsWithIds.put(R.id.lin_lab_test, 12);
        sViewsWithIds.put(R.id.tv_lab_un_read_message, 13);
        sViewsWithIds.put(R.id.tv_labs_subtext, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts with all bits set; invalidateAll in the constructor overwrites it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public HomescreenPaymentConsultationNavtabsBindingImpl(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private HomescreenPaymentConsultationNavtabsBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is not slot order. R.id.iv_unlimited_tag sits in slot 6 and is passed
        // first, cast to ImageView. lin_talk_to_doctor, in slot 2, comes fifth.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[13]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[14]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10]
                , (View) bindings[8]
                , (View) bindings[3]
        );
        // Slot 0 is the root FrameLayout, which the parent does not receive, so it is kept here.
        // Its tag is cleared before setRootTag links this binding to root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind only after every field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Keeps nothing and answers true for any variable id.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Binds nothing; clearing the flag is its only effect, so hasPendingBindings stays
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
