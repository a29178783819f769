/*
 * Binds a Doctor to the doctor profile screen and keeps the included toolbar's binding in step.
 * Construction maps the inflated tree once into 72 slots, casts each slot into a field and
 * schedules a first pass. setDoctor stores the doctor, sets dirty bit 0x2 and requests a rebind.
 * executeBindings later takes and clears the dirty bits under the lock, and recomputes and writes
 * the fee, clinic fee and education texts only when bit 0x2 or 0x4 is set. Toolbar changes arrive
 * through onFieldChange as local field 0 and set bit 0x1, which reruns only the toolbar's own
 * bindings.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.app.objects.Doctor;

/**
 * Holds the dirty flags shared by the setter, the change callback and the binding pass; every read
 * or write of them after construction happens while synchronized on this object.
 */
public class ActivityDoctorProfileNewBindingImpl extends ActivityDoctorProfileNewBinding {

    /**
     * Static, so the include description is built once and shared by every instance.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 72 slots: 0 is the root, 1 to 3 are the three text views carrying binding tags, 4 is the
        // toolbar binding, and 5 to 71 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(72);
        // The include named toolbar_base_binding sits inside slot 0, the root, and its binding is
        // stored at slot 4, which the constructor casts to ToolbarBaseBindingBinding.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_base_binding"},
            new int[] {4},
            new int[] {com.quatevio.patients.R.layout.toolbar_base_binding});
        // Maps each view id to its slot; changing a slot number here means changing the matching
        // index in the constructor's cast list, or a field receives the wrong view or the cast
        // fails.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quatevio.patients.R.id.scroll_view, 5);
        sViewsWithIds.put(com.quatevio.patients.R.id.linear_fetching, 6);
        sViewsWithIds.put(com.quatevio.patients.R.id.linear_doctor_profile, 7);
        sViewsWithIds.put(com.quatevio.patients.R.id.ll_dr_profile, 8);
        sViewsWithIds.put(com.quatevio.patients.R.id.img_dr_profile, 9);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_dr_name, 10);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_dr_speciality, 11);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_dr_experince_top, 12);
        sViewsWithIds.put(com.quatevio.patients.R.id.rating_dr, 13);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_dr_no_ratings, 14);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_dr_fetching_ratings, 15);
        sViewsWithIds.put(com.quatevio.patients.R.id.ll_hospital_info, 16);
        sViewsWithIds.put(com.quatevio.patients.R.id.iv_hospital_logo, 17);
        sViewsWithIds.put(com.quatevio.patients.R.id.tv_hospital_name, 18);
        sViewsWithIds.put(com.quatevio.patients.R.id.tv_hospital_title, 19);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_dr_experince, 20);
        sViewsWithIds.put(com.quatevio.patients.R.id.card_dr_fee, 21);
        sViewsWithIds.put(com.quatevio.patients.R.id.customGestaTextViewMedium, 22);
        sViewsWithIds.put(com.quatevio.patients.R.id.card_dr_clinics, 23);
        sViewsWithIds.put(com.quatevio.patients.R.id.customRobotoTextViewBold, 24);
        sViewsWithIds.put(com.quatevio.patients.R.id.layout_dr_clinic_pics_frame, 25);
        sViewsWithIds.put(com.quatevio.patients.R.id.layout_dr_clinic_pics, 26);
        sViewsWithIds.put(com.quatevio.patients.R.id.layout_dr_clinics, 27);
        sViewsWithIds.put(com.quatevio.patients.R.id.card_dr_reviews, 28);
        sViewsWithIds.put(com.quatevio.patients.R.id.imageView7, 29);
        sViewsWithIds.put(com.quatevio.patients.R.id.customGestaTextViewMedium7, 30);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_dr_fetching_reviews, 31);
        sViewsWithIds.put(com.quatevio.patients.R.id.layout_dr_reviews, 32);
        sViewsWithIds.put(com.quatevio.patients.R.id.card_dr_video, 33);
        sViewsWithIds.put(com.quatevio.patients.R.id.customGestaTextViewMedium6, 34);
        sViewsWithIds.put(com.quatevio.patients.R.id.img_dr_vid_thumb, 35);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_dr_video_title, 36);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_dr_video_desc, 37);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_dr_video_length, 38);
        sViewsWithIds.put(com.quatevio.patients.R.id.card_dr_education, 39);
        sViewsWithIds.put(com.quatevio.patients.R.id.customGestaTextViewMedium4, 40);
        sViewsWithIds.put(com.quatevio.patients.R.id.layout_dr_education, 41);
        sViewsWithIds.put(com.quatevio.patients.R.id.card_dr_expertize, 42);
        sViewsWithIds.put(com.quatevio.patients.R.id.customGestaTextViewMedium9, 43);
        sViewsWithIds.put(com.quatevio.patients.R.id.layout_dr_experience, 44);
        sViewsWithIds.put(com.quatevio.patients.R.id.card_dr_specializations, 45);
        sViewsWithIds.put(com.quatevio.patients.R.id.customGestaTextViewMedium3, 46);
        sViewsWithIds.put(com.quatevio.patients.R.id.layout_dr_specialization, 47);
        sViewsWithIds.put(com.quatevio.patients.R.id.card_dr_awards, 48);
        sViewsWithIds.put(com.quatevio.patients.R.id.layout_dr_awards, 49);
        sViewsWithIds.put(com.quatevio.patients.R.id.card_dr_membership, 50);
        sViewsWithIds.put(com.quatevio.patients.R.id.layout_dr_membership, 51);
        sViewsWithIds.put(com.quatevio.patients.R.id.card_dr_languages, 52);
        sViewsWithIds.put(com.quatevio.patients.R.id.customGestaTextViewMedium2, 53);
        sViewsWithIds.put(com.quatevio.patients.R.id.layout_dr_languages, 54);
        sViewsWithIds.put(com.quatevio.patients.R.id.ll_v96_doc_floating_cta, 55);
        sViewsWithIds.put(com.quatevio.patients.R.id.btn_v96_doc_floating_cta, 56);
        sViewsWithIds.put(com.quatevio.patients.R.id.txt_v96_doc_name, 57);
        sViewsWithIds.put(com.quatevio.patients.R.id.shadow_view, 58);
        sViewsWithIds.put(com.quatevio.patients.R.id.frame_gallery_fullview, 59);
        sViewsWithIds.put(com.quatevio.patients.R.id.slider_doctor_images, 60);
        sViewsWithIds.put(com.quatevio.patients.R.id.img_slider_right, 61);
        sViewsWithIds.put(com.quatevio.patients.R.id.img_slider_left, 62);
        sViewsWithIds.put(com.quatevio.patients.R.id.img_fullscreen_close, 63);
        sViewsWithIds.put(com.quatevio.patients.R.id.doctor_slider_card, 64);
        sViewsWithIds.put(com.quatevio.patients.R.id.gold_title, 65);
        sViewsWithIds.put(com.quatevio.patients.R.id.gold_cross, 66);
        sViewsWithIds.put(com.quatevio.patients.R.id.obj_container, 67);
        sViewsWithIds.put(com.quatevio.patients.R.id.gold_banner_image, 68);
        sViewsWithIds.put(com.quatevio.patients.R.id.cta_button, 69);
        sViewsWithIds.put(com.quatevio.patients.R.id.logo_round, 70);
        sViewsWithIds.put(com.quatevio.patients.R.id.gold_cta_text, 71);
    }
    /**
     * Slot 0, the outer RelativeLayout; in this class it is used only to clear its tag.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Maps the view tree below root into the 72-slot array using the include and id tables, then
     * hands the array to the private constructor.
     */
    public ActivityDoctorProfileNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 72, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must agree with sIncludes, sViewsWithIds and the parent constructor's
     * parameter order; the leading 1 is the count of observed local fields, the toolbar.
     */
    private ActivityDoctorProfileNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[56]
            , (androidx.cardview.widget.CardView) bindings[48]
            , (androidx.cardview.widget.CardView) bindings[23]
            , (androidx.cardview.widget.CardView) bindings[39]
            , (androidx.cardview.widget.CardView) bindings[42]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[52]
            , (androidx.cardview.widget.CardView) bindings[50]
            , (androidx.cardview.widget.CardView) bindings[28]
            , (androidx.cardview.widget.CardView) bindings[45]
            , (androidx.cardview.widget.CardView) bindings[33]
            , (android.widget.RelativeLayout) bindings[69]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[22]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[53]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[46]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[40]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[34]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[30]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[43]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[64]
            , (android.widget.FrameLayout) bindings[59]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.ImageView) bindings[66]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[71]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[65]
            , (android.widget.ImageView) bindings[29]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[9]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.ImageView) bindings[70]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.RatingBar) bindings[13]
            , (android.widget.ScrollView) bindings[5]
            , (android.view.View) bindings[58]
            , (androidx.viewpager.widget.ViewPager) bindings[60]
            , (com.quatevio.patients.databinding.ToolbarBaseBindingBinding) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[18]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[19]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[20]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[15]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[31]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[14]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[37]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[38]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[36]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[57]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the layout put on the root for mapping; the three bound text views below
        // get the same treatment once they are held in fields.
        this.rootLayout.setTag(null);
        // Registers the toolbar as a child binding, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.toolbar);
        this.txtDrClinicFee.setTag(null);
        this.txtDrFee.setTag(null);
        this.txtDrFetchingEducation.setTag(null);
        // Attaches this binding to the root view, so the binding can later be fetched from that
        // view.
        setRootTag(root);
        // Schedules the first pass with bit 0x4 set, so the three texts are written even if
        // setDoctor is never called; in that case mDoctor is still null when the pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: 0x4 alone already passes the 0x6 mask in
                // executeBindings, and the toolbar is invalidated separately on the next line.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        // Only schedules the pass; the texts change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the one used by the setter and executeBindings, so a flag set on
        // another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the toolbar also counts, since this binding runs the toolbar's
        // pass.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted, the same id setDoctor passes to notifyPropertyChanged;
        // any other id returns false and changes nothing.
        if (10 == variableId) {
            // A non-null argument that is not a Doctor throws ClassCastException here.
            setDoctor((Doctor) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDoctor(@Nullable Doctor Doctor) {
        this.mDoctor = Doctor;
        synchronized(this) {
            // Bit 0x2 marks the doctor as changed; OR keeps any bits already waiting.
            mDirtyFlags |= 0x2L;
        }
        // Tells property listeners on this binding that property 10 changed; the texts themselves
        // are recomputed later in executeBindings.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down keeps the included toolbar on the same lifecycle as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar, the single field counted in the constructor; changes
        // reported for any other field return false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.quatevio.patients.databinding.ToolbarBaseBindingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.quatevio.patients.databinding.ToolbarBaseBindingBinding Toolbar, int fieldId) {
        // Only field id 0 from the toolbar sets bit 0x1 and returns true, which tells the base
        // class to request a rebind; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change made while this
            // pass runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String doctorQualification = null;
        java.lang.String txtDrFeeTextFormatted = null;
        java.lang.String txtDrClinicFeeTxtFormatted = null;
        // Read once, so every getter in this pass uses the same Doctor even if setDoctor runs
        // meanwhile.
        com.quatevio.patients.app.objects.Doctor doctor = mDoctor;
        java.lang.String educationText = null;
        java.lang.String doctorClinicFee = null;
        java.lang.String doctorFee = null;
        java.lang.String feeWithSymbol = null;
        java.lang.String clinicFeeWithSymbol = null;

        // Mask 0x6 covers bit 0x2 (doctor) and bit 0x4 (invalidate all). Example: a toolbar-only
        // change leaves the flags at 0x1, and 0x1 & 0x6 is 0, so nothing here is recomputed; after
        // setDoctor the flags include 0x2, which passes.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null Doctor all three values stay null. String concatenation then
                // produces the literal "null", for example "₹ null (On QuateVio)".
                if (doctor != null) {
                    // read doctor.qualification
                    doctorQualification = doctor.getQualification();
                    // read doctor.fee
                    doctorFee = doctor.getFee();
                    // read doctor.clinicFee
                    doctorClinicFee = doctor.getClinicFee();
                }

                // read @string/doc_profile_education_txt
                educationText = this.txtDrFetchingEducation.getResources().getString(com.quatevio.patients.R.string.doc_profile_education_txt, doctorQualification);
                // Example: a fee of "500" gives "₹ 500", then "₹ 500 (On QuateVio)". A clinic fee
                // of "800" gives "₹ 800 (Clinic Fees)".
                feeWithSymbol = "₹ " + doctorFee;
                clinicFeeWithSymbol = "₹ " + doctorClinicFee;
                txtDrFeeTextFormatted = feeWithSymbol + " (On QuateVio)";
                // The suffixes are fixed literals, not resources, so they do not change with the
                // device language.
                txtDrClinicFeeTxtFormatted = clinicFeeWithSymbol + " (Clinic Fees)";
        }
        // Same mask as above. Without it, a toolbar-only pass would write null into all three
        // views, because the locals stay null when the block above is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            // The adapter skips the update when the new text equals the current one, so an
            // unchanged fee does not reset the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDrClinicFee, txtDrClinicFeeTxtFormatted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDrFee, txtDrFeeTextFormatted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDrFetchingEducation, educationText);
        }
        // Runs on every pass, whatever the flags; the toolbar binding decides from its own dirty
        // state what to update.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): doctor
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
