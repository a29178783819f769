/*
 * Shows a booking summary to a user without the gold plan and offers a way into the gold store.
 * onCreate sets the layout, then initViews copies the doctor, date and time from the launching
 * Intent into fields, and bindSummary fills the doctor card and slot line from those fields.
 * bindSummary then asks OPDDoctorListController for gold-plan pricing and benefits, which fill the
 * gold card when the callback returns. The choose-gold button reports an event, opens the gold
 * store and closes this screen, while both back buttons act as the system back action.
 */
package com.quatevio.patients.opd.activities;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.opd.api.OPDDoctorListController;
import com.quatevio.patients.opd.databinding.ActivityOpdNonGoldBookingSummaryBinding;
import com.quatevio.patients.opd.model.OPDDoctorListDetailModel;
import com.quatevio.patients.opd.model.OPDGoldBenefit;
import com.quatevio.patients.opd.utils.OPDUtils;

public class OPDNonGoldBookSummary extends AppCompatActivity {

    /**
     * Set in onCreate by setContentView, and every view access goes through it, so no method here
     * may run before that call.
     */
    private ActivityOpdNonGoldBookingSummaryBinding binding;
    private OPDDoctorListDetailModel doctor;
    /**
     * These start empty, but initViews overwrites them with getStringExtra, which returns null for
     * a missing extra.
     */
    private String timeSlot = "";
    private String dateSlot = "";
    private String specialization = "";
    private String bookingNote = "";

    /**
     * finish() drops this summary from the back stack, so backing out of the gold store does not
     * return here.
     */
    private void openGoldStore(View view) {
        EventReporterUtilities.reportEventWithValue("chooseGoldOPD", "", "", OPDNonGoldBookSummary.class.getName(), "");
        GoldStoreActivity.startGoldStoreOpd(this, "quatevio-gold", "", "OPD Doctor List Screen", true);
        finish();
    }

    /**
     * Reads the fields that initViews filled, so it must run after initViews, as onCreate does.
     */
    private void bindSummary() {

        if (doctor != null) {

            if (!doctor.isVerified()) {
                binding.ivVerified.setVisibility(View.GONE);
            }

            binding.txtDoctorName.setText(doctor.getName());
            binding.txtDoctorName.setTypeface(Typeface.DEFAULT_BOLD);

            // A qualification that is null or the literal text "null" in any letter case is
            // skipped. For example, qualification "MBBS" with speciality "Cardiology" shows "MBBS,
            // Cardiology", while a null qualification shows only "Cardiology".
            if (doctor.getQualification() != null && !doctor.getQualification().equalsIgnoreCase("Null")) {
                binding.txtQualification.setText(doctor.getQualification() + ", " + doctor.getSpeciality());
            } else {
                binding.txtQualification.setText(doctor.getSpeciality());
            }

            // When a doctor is present, the hospital object is read without a null check.
            binding.txtHospitalName.setText(doctor.getHospitalDoctorList().getName());
            binding.txtHospitalName.setTypeface(Typeface.DEFAULT_BOLD);

        }

        // Date and time are joined with one space. A null field is concatenated as the text
        // "null".
        binding.txtSlot.setText(dateSlot + " " + timeSlot);

        // The result arrives through a callback. A null result and onError both leave the gold
        // card as laid out. The last argument is true when the app language is "hi", with case
        // ignored.
        OPDDoctorListController.loadGoldBenefit(new GoldCallbacks.GoldInterface() {
            @Override
            public void dataFetched(Object object) {
                if (object != null) {
                    OPDGoldBenefit goldBenefit = (OPDGoldBenefit) object;

                    binding.txtGoldTitle.setText(goldBenefit.getGoldTitle());
                    binding.txtDiscountedPrice.setText(Utilities.getCurrencySymbol(getApplicationContext()) + goldBenefit.getDiscountedPrice());
                    binding.txtGoldPrice.setText(Utilities.getCurrencySymbol(getApplicationContext()) + goldBenefit.getDiscountedPrice());
                    binding.txtActualPrice.setText(goldBenefit.getActualPrice());
                    // OR-ing in the strike-through flag keeps the text view's existing paint
                    // flags.
                    binding.txtActualPrice.setPaintFlags(binding.txtActualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    // At most the first three benefits are shown, and any others are ignored. For
                    // example, a list of two fills benefits one and two and leaves the third slot
                    // as laid out.
                    if (goldBenefit.getBenefitList() != null && goldBenefit.getBenefitList().size() > 0) {
                        binding.txtBenefitOne.setText(goldBenefit.getBenefitList().get(0).getText());
                        ImageHelpers.loadImagePicasso(getApplicationContext(), goldBenefit.getBenefitList().get(0).getIconUrl(), binding.ivBenefitOne, R.mipmap.doctor_dummy);
                        if (goldBenefit.getBenefitList().size() > 1) {
                            binding.txtBenefitTwo.setText(goldBenefit.getBenefitList().get(1).getText());
                            ImageHelpers.loadImagePicasso(getApplicationContext(), goldBenefit.getBenefitList().get(1).getIconUrl(), binding.ivBenefitTwo, R.mipmap.doctor_dummy);
                        }
                        if (goldBenefit.getBenefitList().size() > 2) {
                            binding.txtBenefitThree.setText(goldBenefit.getBenefitList().get(2).getText());
                            ImageHelpers.loadImagePicasso(getApplicationContext(), goldBenefit.getBenefitList().get(2).getIconUrl(), binding.ivBenefitThree, R.mipmap.doctor_dummy);
                        }

                    }

                }
            }

            @Override
            public void onError() {

            }
        }, LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi"));

        // The button is enabled and styled here whether or not the gold data ever arrives.
        binding.btnChooseGold.setBackground(ContextCompat.getDrawable(OPDNonGoldBookSummary.this, R.drawable.bg_greenfill_sexy));
        binding.btnChooseGold.setEnabled(true);
        binding.btnBack.setOnClickListener(this::onBackClicked);
        binding.btnChooseGold.setOnClickListener(this::openGoldStore);
    }

    private void initViews() {


        binding.ivToolbarBack.setOnClickListener(view -> OPDNonGoldBookSummary.this.onBackPressed());

        if (getIntent() != null) {
            doctor = getIntent().getParcelableExtra(OPDUtils.doctorModelKey);
            timeSlot = getIntent().getStringExtra(OPDUtils.formattedTimeSlotKey);
            dateSlot = getIntent().getStringExtra(OPDUtils.dateSlotSelectedKey);
            specialization = getIntent().getStringExtra(OPDUtils.specializationKey);
            bookingNote = getIntent().getStringExtra(OPDUtils.timeslotSelectedKey);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the opd module's R, unlike the R imported at the top.
        binding=DataBindingUtil.setContentView(this,com.quatevio.patients.opd.R.layout.activity_opd_non_gold_booking_summary);
        // initViews must precede bindSummary, because bindSummary reads the fields that initViews
        // sets.
        initViews();
        bindSummary();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }
}
