/*
 * Concrete binding that builds its base's view fields from an inflated tree. Static tables give
 * each view id, and the included toolbar, a fixed slot in a 59-entry array. The public constructor
 * has mapBindings fill that array, and the private one casts each slot into the base constructor.
 * A rebind-flag word, guarded by synchronized(this), records pending work: bit 1 when the toolbar
 * reports a change, value 2 after invalidateAll. executeBindings clears it and runs the toolbar's
 * bindings; no variables are bound here.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class CustomViewSummaryActivityBindingImpl extends CustomViewSummaryActivityBinding  {

    /**
     * Describes the single include: which parent slot holds it, which slot receives its binding
     * and which layout it inflates.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 59 is the total slot count: 0 for the root, 1 for the toolbar include, and 2 through 58
        // for the 57 id-mapped views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(59);
        // The include sits under the root (slot 0); its layout name and
        // R.layout.toolbar_base_binding put its binding into slot 1, which the private constructor
        // casts to ToolbarBaseBindingBinding.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_base_binding"},
            new int[] {1},
            new int[] {R.layout.toolbar_base_binding});
        // Maps each view id to its slot; the private constructor reads the same slots, so an entry
        // changed here must change there too. For example, R.id.button_order maps to 58, and
        // bindings[58] is cast to CustomSexyButton and stored as buttonOrder.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.offer_banner_layout, 2);
        sViewsWithIds.put(R.id.offer_image_banner_view, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.txt_doctor_name, 5);
        sViewsWithIds.put(R.id.doctor_speciality, 6);
        sViewsWithIds.put(R.id.doctor_registration_number, 7);
        sViewsWithIds.put(R.id.rx_symbol, 8);
        sViewsWithIds.put(R.id.patient_name, 9);
        sViewsWithIds.put(R.id.patient_age_sex, 10);
        sViewsWithIds.put(R.id.diagnosis_title_txt, 11);
        sViewsWithIds.put(R.id.diagnosis, 12);
        sViewsWithIds.put(R.id.additional_comment_title_txt, 13);
        sViewsWithIds.put(R.id.diagnosis_additional_comments, 14);
        sViewsWithIds.put(R.id.txt_summary_description, 15);
        sViewsWithIds.put(R.id.rx_date, 16);
        sViewsWithIds.put(R.id.txt_summary_desc_more, 17);
        sViewsWithIds.put(R.id.layout_prescription_details, 18);
        sViewsWithIds.put(R.id.txt_medicines_title, 19);
        sViewsWithIds.put(R.id.medicine_list, 20);
        sViewsWithIds.put(R.id.txt_labs_title, 21);
        sViewsWithIds.put(R.id.labs_list, 22);
        sViewsWithIds.put(R.id.txt_surgery_title, 23);
        sViewsWithIds.put(R.id.surgery_list, 24);
        sViewsWithIds.put(R.id.txt_pres_follow_up_title, 25);
        sViewsWithIds.put(R.id.txt_pres_follow_up, 26);
        sViewsWithIds.put(R.id.txt_pres_dr_advice_title, 27);
        sViewsWithIds.put(R.id.txt_pres_dr_advice, 28);
        sViewsWithIds.put(R.id.footer_layout, 29);
        sViewsWithIds.put(R.id.doctor_signature, 30);
        sViewsWithIds.put(R.id.doctor_name_foot, 31);
        sViewsWithIds.put(R.id.doctor_speciality_foot, 32);
        sViewsWithIds.put(R.id.quatevio_website, 33);
        sViewsWithIds.put(R.id.substitute_message, 34);
        sViewsWithIds.put(R.id.layout_prescription_locked, 35);
        sViewsWithIds.put(R.id.txt_prescription_locked, 36);
        sViewsWithIds.put(R.id.txt_prescription_question, 37);
        sViewsWithIds.put(R.id.txt_prescription_sub1, 38);
        sViewsWithIds.put(R.id.txt_prescription_sub2, 39);
        sViewsWithIds.put(R.id.txt_prescription_sub3, 40);
        sViewsWithIds.put(R.id.pay_now_to_view_prescription, 41);
        sViewsWithIds.put(R.id.layout_prescription_actions, 42);
        sViewsWithIds.put(R.id.layout_prescription_cta_old, 43);
        sViewsWithIds.put(R.id.medicine_delivery_text, 44);
        sViewsWithIds.put(R.id.buy_medicines_button, 45);
        sViewsWithIds.put(R.id.layout_prescription_cta_new, 46);
        sViewsWithIds.put(R.id.cta_one_image, 47);
        sViewsWithIds.put(R.id.cta_one_text, 48);
        sViewsWithIds.put(R.id.cta_two_image, 49);
        sViewsWithIds.put(R.id.cta_two_text, 50);
        sViewsWithIds.put(R.id.cta_three_image, 51);
        sViewsWithIds.put(R.id.cta_three_text, 52);
        sViewsWithIds.put(R.id.new_bottom_btn_layout, 53);
        sViewsWithIds.put(R.id.new_order_medicine_btn, 54);
        sViewsWithIds.put(R.id.new_book_lab_btn, 55);
        sViewsWithIds.put(R.id.cta_four_text, 56);
        sViewsWithIds.put(R.id.summary_progress, 57);
        sViewsWithIds.put(R.id.button_order, 58);
    }

    /**
     * Starts as -1, all bits set, so everything counts as pending until the constructor's
     * invalidateAll replaces it with 2; zero means nothing is pending.
     */
    private long mRebindFlags = -1L;

    // Marks the included toolbar as dirty when any of its fields changes.
    private boolean onChangeToolbarBinding(ToolbarBaseBindingBinding toolbarBinding, int fieldId) {
        // Only field id 0 marks the toolbar dirty and returns true; any other id returns false, so
        // no rebind is requested for it.
        if (fieldId == 0) {
            // Flag updates take the same lock as invalidateAll, hasPendingBindings and
            // executeBindings, so a change is never lost between reading and clearing the word.
            synchronized(this) {
                mRebindFlags |= 1L;
                return true;
            }
        }
        return false;
    }
    /**
     * Local field 0 is the only observed field, since the base was built with a count of 1, and
     * its object is the toolbar binding; any other id is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeToolbarBinding((ToolbarBaseBindingBinding) object, fieldId);
    }
    /**
     * Forwards the owner to the included toolbar so it observes the same lifecycle as this
     * binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * mapBindings walks root using sIncludes and sViewsWithIds and returns the 59-slot array the
     * private constructor consumes.
     */
    public CustomViewSummaryActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the base field declares, and a layout whose view class differs
     * throws ClassCastException here. For example, R.id.additional_comment_title_txt maps to 13,
     * so bindings[13] becomes additionalCommentTitleTxt.
     */
    private CustomViewSummaryActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (CustomSexyTextView) bindings[13]
            , (CustomSexyButton) bindings[58]
            , (CustomSexyButton) bindings[45]
            , (RelativeLayout) bindings[0]
            , (CustomSexyTextView) bindings[56]
            , (AppCompatImageView) bindings[47]
            , (AppCompatTextView) bindings[48]
            , (AppCompatImageView) bindings[51]
            , (AppCompatTextView) bindings[52]
            , (AppCompatImageView) bindings[49]
            , (AppCompatTextView) bindings[50]
            , (CustomSexyTextView) bindings[12]
            , (CustomSexyTextView) bindings[14]
            , (CustomSexyTextView) bindings[11]
            , (CustomSexyTextView) bindings[33]
            , (CustomSexyTextView) bindings[31]
            , (CustomSexyTextView) bindings[7]
            , (ImageView) bindings[30]
            , (CustomSexyTextView) bindings[6]
            , (CustomSexyTextView) bindings[32]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[22]
            , (CardView) bindings[42]
            , (ConstraintLayout) bindings[46]
            , (LinearLayout) bindings[43]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[35]
            , (TextView) bindings[44]
            , (LinearLayout) bindings[20]
            , (CustomSexyButton) bindings[55]
            , (LinearLayout) bindings[53]
            , (CustomSexyButton) bindings[54]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[3]
            , (CustomSexyTextView) bindings[10]
            , (CustomSexyTextView) bindings[9]
            , (CustomSexyButton) bindings[41]
            , (CustomSexyTextView) bindings[16]
            , (ImageView) bindings[8]
            , (NestedScrollView) bindings[4]
            , (CustomSexyTextView) bindings[34]
            , (ProgressBar) bindings[57]
            , (LinearLayout) bindings[24]
            , (ToolbarBaseBindingBinding) bindings[1]
            , (CustomSexyTextView) bindings[5]
            , (CustomSexyTextView) bindings[21]
            , (CustomSexyTextView) bindings[19]
            , (CustomSexyTextView) bindings[28]
            , (CustomSexyTextView) bindings[27]
            , (CustomSexyTextView) bindings[26]
            , (CustomSexyTextView) bindings[25]
            , (CustomSexyTextView) bindings[36]
            , (CustomSexyTextView) bindings[37]
            , (CustomSexyTextView) bindings[38]
            , (CustomSexyTextView) bindings[39]
            , (CustomSexyTextView) bindings[40]
            , (CustomSexyTextView) bindings[17]
            , (CustomSexyTextView) bindings[15]
            , (CustomSexyTextView) bindings[23]
            );
        // Clears the tag on the slot-0 view before setRootTag tags root with this binding.
        this.rootLayout.setTag(null);
        // Makes the toolbar a child of this binding, so its rebind requests are routed through
        // here.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 2 rather than OR-ing it in, so any earlier toolbar bit is replaced. The toolbar is
     * invalidated too, and only then is a rebind requested, so both are dirty when it runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mRebindFlags = 2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding's flag word is nonzero or the toolbar still has pending work; both
     * must be clear for false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mRebindFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Clears the flags under the lock before work starts, so a change arriving during the toolbar
     * bind sets them again. With no expressions of its own, this binding only runs the toolbar's
     * pending bindings.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mRebindFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }

    /**
     * No variables are declared, and this returns true for every id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
