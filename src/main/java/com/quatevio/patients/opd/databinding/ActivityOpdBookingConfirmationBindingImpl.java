/*
 * Finds the booking confirmation views in an inflated layout and hands them to the parent class. A
 * rebind pass changes no view, because the class keeps no variables and observes no fields. The
 * static id table tells the base class's mapBindings which array slot each view with an id goes
 * to, and the private constructor casts each slot to its field type. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the instance lock: invalidateAll
 * marks a pass as pending and executeBindings clears it.
 */
package com.quatevio.patients.opd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.opd.R;

public class ActivityOpdBookingConfirmationBindingImpl extends ActivityOpdBookingConfirmationBinding {

    /**
     * Left null, so mapBindings resolves no included layouts for this screen.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
        // is found by its tag rather than by an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_sexy, 1);
        sViewsWithIds.put(R.id.layout_toolbar_back, 2);
        sViewsWithIds.put(R.id.iv_toolbar_back, 3);
        sViewsWithIds.put(R.id.tv_toolbar_title, 4);
        sViewsWithIds.put(R.id.txt_booking_id, 5);
        sViewsWithIds.put(R.id.img_verified, 6);
        sViewsWithIds.put(R.id.txt_verified, 7);
        sViewsWithIds.put(R.id.txt_doctor_name, 8);
        sViewsWithIds.put(R.id.txt_doctor_speciality, 9);
        sViewsWithIds.put(R.id.img_location, 10);
        sViewsWithIds.put(R.id.txt_address, 11);
        sViewsWithIds.put(R.id.txt_hospital_name, 12);
        sViewsWithIds.put(R.id.txt_location, 13);
        sViewsWithIds.put(R.id.img_time, 14);
        sViewsWithIds.put(R.id.txt_date_time, 15);
        sViewsWithIds.put(R.id.txt_day, 16);
        sViewsWithIds.put(R.id.txt_time, 17);
        sViewsWithIds.put(R.id.btn_go_home, 18);
    }

    /**
     * Starts with every bit set, so a pass counts as pending even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityOpdBookingConfirmationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array length, covering slots 0 through 18, the highest index in sViewsWithIds;
        // a smaller value would leave slot 18 out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityOpdBookingConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: btn_go_home maps to 18, so mapBindings puts that view in bindings[18], which
        // becomes the first view argument, btnGoHome.
        super(bindingComponent, root, 0, (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[18], (androidx.appcompat.widget.AppCompatImageView) bindings[10], (androidx.appcompat.widget.AppCompatImageView) bindings[14], (androidx.appcompat.widget.AppCompatImageView) bindings[6], (android.widget.ImageView) bindings[3], (android.widget.LinearLayout) bindings[2], (androidx.appcompat.widget.Toolbar) bindings[1], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[15], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[16], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[13], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[17], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that was used to locate the root during mapping.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
