/*
 * Builds the time-slot screen binding from an inflated layout. mapBindings walks the view tree and
 * places each view whose id appears in the static table at its slot in a 34-entry array; the
 * private constructor then casts those slots into the parent's fields. After that, the object only
 * tracks a pending-rebind flag. It keeps no variables and observes no fields, so a rebind pass
 * changes no view. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under
 * the instance lock.
 */
package com.quatevio.patients.opd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.opd.R;

public class ActivityOpdDoctorSlotBindingImpl extends ActivityOpdDoctorSlotBinding {

    /**
     * Null, so mapBindings resolves no included layouts for this screen.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Slot numbers run from 1 to 33 with none repeated, so each view id gets its own array
        // entry; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_sexy, 1);
        sViewsWithIds.put(R.id.layout_toolbar_back, 2);
        sViewsWithIds.put(R.id.iv_toolbar_back, 3);
        sViewsWithIds.put(R.id.tv_toolbar_title, 4);
        sViewsWithIds.put(R.id.layout_non_gold, 5);
        // The id spelled txt_free_consulatations fills slot 6, which the constructor passes as the
        // txtFreeConsultations argument.
        sViewsWithIds.put(R.id.txt_free_consulatations, 6);
        sViewsWithIds.put(R.id.txt_appointment, 7);
        sViewsWithIds.put(R.id.txt_doctor_name, 8);
        sViewsWithIds.put(R.id.img_verified, 9);
        sViewsWithIds.put(R.id.txt_verified, 10);
        sViewsWithIds.put(R.id.txt_doctor_speciality, 11);
        sViewsWithIds.put(R.id.txt_select_date, 12);
        sViewsWithIds.put(R.id.rv_date_list, 13);
        sViewsWithIds.put(R.id.progress, 14);
        sViewsWithIds.put(R.id.cv_time_slot, 15);
        sViewsWithIds.put(R.id.txt_select_slot, 16);
        sViewsWithIds.put(R.id.layout_morning, 17);
        sViewsWithIds.put(R.id.layout_morning_text, 18);
        sViewsWithIds.put(R.id.img_morning, 19);
        sViewsWithIds.put(R.id.txt_morning, 20);
        sViewsWithIds.put(R.id.rv_morning_list, 21);
        sViewsWithIds.put(R.id.layout_afternoon, 22);
        sViewsWithIds.put(R.id.layout_afternoon_text, 23);
        sViewsWithIds.put(R.id.img_afternoon, 24);
        sViewsWithIds.put(R.id.txt_afternoon, 25);
        sViewsWithIds.put(R.id.rv_afternoon_list, 26);
        sViewsWithIds.put(R.id.layout_evening, 27);
        sViewsWithIds.put(R.id.layout_evening_text, 28);
        sViewsWithIds.put(R.id.img_evening, 29);
        sViewsWithIds.put(R.id.txt_evening, 30);
        sViewsWithIds.put(R.id.rv_evening_list, 31);
        sViewsWithIds.put(R.id.txt_select_appointment_date, 32);
        sViewsWithIds.put(R.id.btn_confirm, 33);
    }

    /**
     * All bits are set at the start, so the binding reads as pending until a pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityOpdDoctorSlotBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the highest slot, 33, plus one, so every index from the table fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private ActivityOpdDoctorSlotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: rv_date_list maps to 13, and bindings[13] is the eighteenth view argument,
        // rvDateList. The morning, afternoon and evening lists come from slots 21, 26 and 31.
        super(bindingComponent, root, 0, (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[33], (androidx.cardview.widget.CardView) bindings[15], (androidx.appcompat.widget.AppCompatImageView) bindings[24], (androidx.appcompat.widget.AppCompatImageView) bindings[29], (androidx.appcompat.widget.AppCompatImageView) bindings[19], (androidx.appcompat.widget.AppCompatImageView) bindings[9], (android.widget.ImageView) bindings[3], (android.widget.RelativeLayout) bindings[22], (android.widget.LinearLayout) bindings[23], (android.widget.RelativeLayout) bindings[27], (android.widget.LinearLayout) bindings[28], (android.widget.RelativeLayout) bindings[17], (android.widget.LinearLayout) bindings[18], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[2], (android.widget.ProgressBar) bindings[14], (androidx.recyclerview.widget.RecyclerView) bindings[26], (androidx.recyclerview.widget.RecyclerView) bindings[13], (androidx.recyclerview.widget.RecyclerView) bindings[31], (androidx.recyclerview.widget.RecyclerView) bindings[21], (androidx.appcompat.widget.Toolbar) bindings[1], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[25], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[30], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[20], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[32], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[16], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag served only to find the root during mapping, so it is cleared here.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings first runs, and again after
            // each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, because no view value depends on data here.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
