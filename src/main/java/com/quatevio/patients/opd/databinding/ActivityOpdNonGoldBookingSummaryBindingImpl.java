/*
 * Turns an inflated non-gold booking summary layout into a binding. The static id table tells
 * mapBindings where in a 31-slot array to put each view, and the private constructor casts the
 * slots into the parent's fields in the parent's parameter order. The object then keeps only a
 * pending-rebind flag, shared by invalidateAll, hasPendingBindings and executeBindings under the
 * instance lock. A rebind pass updates no view.
 */
package com.quatevio.patients.opd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.opd.R;

public class ActivityOpdNonGoldBookingSummaryBindingImpl extends ActivityOpdNonGoldBookingSummaryBinding {

    /**
     * Null, so mapBindings treats the layout as having no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Thirty ids take slots 1 to 30; slot 0 goes to the root, which is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_sexy, 1);
        sViewsWithIds.put(R.id.layout_toolbar_back, 2);
        sViewsWithIds.put(R.id.iv_toolbar_back, 3);
        sViewsWithIds.put(R.id.tv_toolbar_title, 4);
        sViewsWithIds.put(R.id.layout_non_gold, 5);
        sViewsWithIds.put(R.id.txt_free_consulatations, 6);
        sViewsWithIds.put(R.id.txt_patient_name, 7);
        sViewsWithIds.put(R.id.layout_verified, 8);
        sViewsWithIds.put(R.id.img_verified, 9);
        sViewsWithIds.put(R.id.txt_verified, 10);
        sViewsWithIds.put(R.id.txt_doctor_name, 11);
        sViewsWithIds.put(R.id.txt_doctor_speciality, 12);
        sViewsWithIds.put(R.id.img_location_marker, 13);
        sViewsWithIds.put(R.id.txt_hospital_name, 14);
        sViewsWithIds.put(R.id.txt_date, 15);
        sViewsWithIds.put(R.id.txt_change_date, 16);
        sViewsWithIds.put(R.id.txt_plan, 17);
        // gold_title_big_tv fills slot 18, which the constructor passes as its second view
        // argument, cast to CustomSexyTextView.
        sViewsWithIds.put(R.id.gold_title_big_tv, 18);
        sViewsWithIds.put(R.id.txt_gold_title, 19);
        sViewsWithIds.put(R.id.txt_discounted_price, 20);
        sViewsWithIds.put(R.id.txt_actual_price, 21);
        sViewsWithIds.put(R.id.img_benefit1, 22);
        sViewsWithIds.put(R.id.txt_benefit1, 23);
        sViewsWithIds.put(R.id.img_benefit2, 24);
        sViewsWithIds.put(R.id.txt_benefit2, 25);
        sViewsWithIds.put(R.id.img_benefit3, 26);
        sViewsWithIds.put(R.id.txt_benefit3, 27);
        sViewsWithIds.put(R.id.txt_net_paid, 28);
        sViewsWithIds.put(R.id.txt_price, 29);
        sViewsWithIds.put(R.id.btn_continue, 30);
    }

    /**
     * -1L marks every bit dirty, so a pass is pending from the moment the object exists.
     */
    private long mDirtyFlags = -1L;

    public ActivityOpdNonGoldBookingSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the highest slot, 30, plus one; a smaller value would leave btn_continue's slot
        // out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private ActivityOpdNonGoldBookingSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts run during construction, so a view whose class differs from its cast fails
        // here. Example: layout_verified in slot 8 is cast to RelativeLayout, while
        // layout_non_gold in slot 5 is cast to LinearLayout.
        super(bindingComponent, root, 0, (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[30], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[18], (androidx.appcompat.widget.AppCompatImageView) bindings[22], (androidx.appcompat.widget.AppCompatImageView) bindings[24], (androidx.appcompat.widget.AppCompatImageView) bindings[26], (androidx.appcompat.widget.AppCompatImageView) bindings[13], (androidx.appcompat.widget.AppCompatImageView) bindings[9], (android.widget.ImageView) bindings[3], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[2], (android.widget.RelativeLayout) bindings[8], (androidx.appcompat.widget.Toolbar) bindings[1], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[21], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[23], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[25], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[27], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[16], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[15], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[20], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[19], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[14], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[28], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[17], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[29], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag that was used to locate the root during mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass, which only resets mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class rather than calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending: both -1L at the start and 0x1L after
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags under the lock is all a pass does; afterwards hasPendingBindings
        // returns false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
