/*
 * Resolves the 24 views of the doctor-profile layout into one array and hands them to the parent
 * constructor. sViewsWithIds maps each view id to an array slot from 1 to 23, and slot 0 holds the
 * root RelativeLayout. mapBindings fills the array from the root view. The binding has no
 * variables and no observed fields, so executeBindings only clears mDirtyFlags and nothing is
 * written back to the views.
 */
package com.quatevio.patients.app.onboardingflow.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.onboardingflow.R;

public class ActivityObfDoctorProfileBindingImpl extends ActivityObfDoctorProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include entries, so every slot is a plain view.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are indices into the bindings array read by the constructor; for example
        // toolbar_doctor_price_card at slot 1 becomes toolbarDoctorPriceCard.
        sViewsWithIds.put(R.id.toolbar_doctor_price_card, 1);
        sViewsWithIds.put(R.id.toolbar_sexy, 2);
        // Two ids are read from com.quatevio.patients.onboardingflow.R rather than this module's R.
        // They must resolve to the same ids used in the layout.
        sViewsWithIds.put(com.quatevio.patients.onboardingflow.R.id.layout_toolbar_back, 3);
        sViewsWithIds.put(R.id.iv_toolbar_back, 4);
        sViewsWithIds.put(com.quatevio.patients.onboardingflow.R.id.tv_toolbar_title, 5);
        sViewsWithIds.put(R.id.tv_toolbar_sub_title, 6);
        sViewsWithIds.put(R.id.rv_doc_price_list, 7);
        sViewsWithIds.put(R.id.layout_btn_paynow, 8);
        sViewsWithIds.put(R.id.btn_book_now, 9);
        sViewsWithIds.put(R.id.tv_secure, 10);
        sViewsWithIds.put(R.id.btn_pay_now, 11);
        sViewsWithIds.put(R.id.sv_pricing_options, 12);
        sViewsWithIds.put(R.id.ll_pricing_options, 13);
        sViewsWithIds.put(R.id.fl_pricing_options, 14);
        sViewsWithIds.put(R.id.rl_loading, 15);
        sViewsWithIds.put(R.id.tv_we_r_finding, 16);
        sViewsWithIds.put(R.id.tv_best_doctor, 17);
        sViewsWithIds.put(R.id.rl_symptom_popup, 18);
        sViewsWithIds.put(R.id.iv_cross_obf, 19);
        sViewsWithIds.put(R.id.btn_popup_continue, 20);
        sViewsWithIds.put(R.id.iv_symptom, 21);
        sViewsWithIds.put(R.id.tv_symptom_title, 22);
        sViewsWithIds.put(R.id.ll_symptom_details, 23);
    }
    /**
     * After construction only bit 0x1 is ever set, by invalidateAll, and hasPendingBindings
     * reports true until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityObfDoctorProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array size: slot 0 for the root plus the 23 id entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityObfDoctorProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument takes the slot given for its id; for example bindings[9] holds
        // btn_book_now and is passed as btnBookNow, so a slot number changed in the static map
        // must be changed here too.
        super(bindingComponent, root, 0
            , (CustomSexyTextView) bindings[9]
            , (CustomSexyTextView) bindings[11]
            , (CustomSexyTextView) bindings[20]
            , (FrameLayout) bindings[14]
            , (AppCompatImageView) bindings[19]
            , (AppCompatImageView) bindings[21]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[23]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[18]
            , (RecyclerView) bindings[7]
            , (ScrollView) bindings[12]
            , (CardView) bindings[1]
            , (Toolbar) bindings[2]
            , (CustomSexyTextView) bindings[17]
            , (CustomSexyTextView) bindings[10]
            , (CustomSexyTextView) bindings[22]
            , (CustomSexyTextView) bindings[6]
            , (CustomSexyTextView) bindings[5]
            , (CustomSexyTextView) bindings[16]
            );
        // Only the root's tag is cleared; the other views are found by id.
        this.mainLayout.setTag(null);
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

    /**
     * Only resets the dirty bits, since there are no expressions or variables to apply.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
