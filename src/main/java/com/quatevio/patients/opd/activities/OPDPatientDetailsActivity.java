/*
 * Collects patient details for a chosen doctor slot and books the slot with two server calls.
 * initViews reads the doctor, slot and specialization from the Intent and wires the date picker,
 * gender buttons and confirm button; bindDetails then shows the doctor and slot and pre-fills
 * fields from ApplicationValues.currentPatient. On confirm, validateAndBook checks the fields in
 * order and stops at the first failure, then initiateBooking creates a booking. On success,
 * confirmBooking sends the patient details with the returned id. A successful update opens
 * OPDBookingConfirmActivity and closes this screen, and every failure path dismisses the shared
 * progress dialog.
 */
package com.quatevio.patients.opd.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.opd.api.OPDDoctorListController;
import com.quatevio.patients.opd.databinding.ActivityOpdPatientDetailsBinding;
import com.quatevio.patients.opd.model.ErrorModel;
import com.quatevio.patients.opd.model.InitiateBookingModel;
import com.quatevio.patients.opd.model.InitiateBookingResultModel;
import com.quatevio.patients.opd.model.OPDDoctorListDetailModel;
import com.quatevio.patients.opd.model.UpdateBookingModel;
import com.quatevio.patients.opd.model.UpdateBookingResultModel;
import com.quatevio.patients.opd.utils.OPDUtils;
import com.github.florent37.viewtooltip.ViewTooltip;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OPDPatientDetailsActivity extends AppCompatActivity {

    private ActivityOpdPatientDetailsBinding binding;
    private OPDDoctorListDetailModel doctor;
    private String timeSlot = "";
    private String dateSlot = "";
    private String specialization = "";

    /**
     * Created in validateAndBook and dismissed from the network callbacks in initiateBooking and
     * confirmBooking.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Holds the picked date of birth and starts at the current time. The picker opens at whatever
     * value it holds.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Set together with gender by selectFemale, selectMale and bindDetails. validateAndBook
     * requires both to be set.
     */
    private boolean genderSelected = false;
    private String gender = "";
    private String bookingSlotId = "";
    /**
     * Filled by validateAndBook, then read later in initiateBooking's success callback to build
     * the update request.
     */
    private String patientName = "";
    private String patientEmail = "";
    private String patientPhone = "";
    private String patientAge = "";

    /**
     * Locale.US keeps the digits and pattern fixed whatever the device locale is. Day and month
     * are zero-padded, so day 5 is shown as "05".
     */
    private void updateDateField() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        binding.edtDateOfBirth.setText(sdf.format(calendar.getTime()));
    }

    /**
     * The checks run in the order name, date of birth, phone, email, gender. The first failure
     * shows its error, focuses that field where there is one, and returns before any network call
     * is made.
     */
    private void validateAndBook() {

        patientName = binding.edtName.getText().toString().trim();
        patientEmail = binding.edtEmail.getText().toString().trim();
        // This takes the date-of-birth text written by updateDateField, and that text is later
        // sent as the age value.
        patientAge = binding.edtDateOfBirth.getText().toString().trim();
        patientPhone = binding.edtPhone.getText().toString().trim();

        if (patientName.isEmpty()) {
            binding.edtName.setError("Name cannot be empty", binding.edtName, ViewTooltip.Position.BOTTOM);
            binding.edtName.requestFocus();
            return;
        } else {
            binding.edtName.setError(null);
        }

        if (patientAge.isEmpty()) {
            binding.edtDateOfBirth.setError(getString(R.string.please_enter_valid_age), binding.edtDateOfBirth, ViewTooltip.Position.BOTTOM);
            binding.edtDateOfBirth.requestFocus();
            return;
        } else {
            binding.edtDateOfBirth.setError(null);
        }

        // Any phone entry of fewer than 10 characters after trimming is rejected. For example, a
        // 9-digit entry fails and a 10-digit entry passes.
        if (patientPhone.isEmpty() || patientPhone.length() < 10) {
            binding.edtPhone.setError("Please enter a valid phone number", binding.edtPhone, ViewTooltip.Position.BOTTOM);
            binding.edtPhone.requestFocus();
            return;
        } else {
            binding.edtPhone.setError(null);
        }

        if (patientEmail.isEmpty() || !Utilities.isValidEmail(patientEmail.trim())) {
            binding.edtEmail.setError(getString(R.string.enter_valid_email), binding.edtEmail, ViewTooltip.Position.BOTTOM);
            binding.edtEmail.requestFocus();
            return;
        } else {
            binding.edtEmail.setError(null);
        }

        // Gender has no input field, so a toast reports the error instead of a tooltip.
        if (TextUtils.isEmpty(gender) || !genderSelected) {
            Toast.makeText(ApplicationValues.appContext, getString(R.string.please_select_gender), Toast.LENGTH_LONG).show();
            return;
        }

        // Uses the doctor, its hospital, the slot id from the Intent, the office id and the
        // specialization. The doctor must be non-null here.
        InitiateBookingModel bookingModel = new InitiateBookingModel(doctor.getId(), doctor.getHospitalDoctorList().getId(), bookingSlotId, doctor.getOfficeId(), specialization);
        initiateBooking(bookingModel);

        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage("Please Wait...");
        // A non-cancelable dialog blocks the user from dismissing it. Only the callbacks close it.
        progressDialog.setCancelable(false);


    }

    private void initViews() {

        // The toolbar arrow behaves the same as the system back action.
        binding.ivToolbarBack.setOnClickListener(view -> OPDPatientDetailsActivity.this.onBackPressed());

        if (getIntent() != null) {
            doctor = getIntent().getParcelableExtra(OPDUtils.doctorModelKey);
            timeSlot = getIntent().getStringExtra(OPDUtils.formattedTimeSlotKey);
            dateSlot = getIntent().getStringExtra(OPDUtils.dateSlotSelectedKey);
            specialization = getIntent().getStringExtra(OPDUtils.specializationKey);
            // The slot id comes from the timeslotSelectedKey extra and is later sent in
            // InitiateBookingModel.
            bookingSlotId = getIntent().getStringExtra(OPDUtils.timeslotSelectedKey);
        }

        // The listener writes the picked date into calendar, so reopening the picker starts at the
        // last choice. updateDateField then shows that choice.
        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateDateField();
        };


        binding.edtDateOfBirth.setOnClickListener(v -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, com.quatevio.patients.opd.R.style.DatePickerDialogTheme, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // The maximum date is set to now, so a future date of birth cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            datePickerDialog.show();
        });

        binding.btnFemale.setOnClickListener(this::selectFemale);
        binding.btnMale.setOnClickListener(this::selectMale);

        binding.btnConfirm.setOnClickListener(this::onSubmitClicked);

    }

    /**
     * The selected button gets the purple border and the other gets the grey one. The gender text
     * sent to the server is set here too.
     */
    private void selectFemale(View view) {
        binding.btnFemale.setBackground(ContextCompat.getDrawable(OPDPatientDetailsActivity.this, com.quatevio.patients.opd.R.drawable.bg_purple_border_circle));
        binding.btnMale.setBackground(ContextCompat.getDrawable(OPDPatientDetailsActivity.this, com.quatevio.patients.opd.R.drawable.bg_dark_grey_border_circle));
        genderSelected = true;
        gender = "Female";
    }

    private void selectMale(View view) {
        binding.btnMale.setBackground(ContextCompat.getDrawable(OPDPatientDetailsActivity.this, com.quatevio.patients.opd.R.drawable.bg_purple_border_circle));
        binding.btnFemale.setBackground(ContextCompat.getDrawable(OPDPatientDetailsActivity.this, com.quatevio.patients.opd.R.drawable.bg_dark_grey_border_circle));
        genderSelected = true;
        gender = "Male";
    }

    /**
     * Must run after initViews, because it reads doctor, dateSlot and timeSlot. It also reads
     * ApplicationValues.currentPatient without a null check.
     */
    private void bindDetails() {

        if (doctor != null) {

            if (!doctor.isVerified()) {
                binding.ivVerified.setVisibility(View.GONE);
            }

            binding.txtDoctorName.setText(doctor.getName());
            binding.txtDoctorName.setTypeface(Typeface.DEFAULT_BOLD);

            if (doctor.getQualification() != null && !doctor.getQualification().equalsIgnoreCase("Null")) {
                binding.txtQualification.setText(doctor.getQualification() + ", " + doctor.getSpeciality());
            } else {
                binding.txtQualification.setText(doctor.getSpeciality());
            }

            binding.txtHospitalName.setText(doctor.getHospitalDoctorList().getName());
            binding.txtHospitalName.setTypeface(Typeface.DEFAULT_BOLD);

        }

        binding.txtDate.setText(dateSlot);
        binding.txtDate.setTypeface(Typeface.DEFAULT_BOLD);
        binding.txtTime.setText(timeSlot);

        if (!TextUtils.isEmpty(ApplicationValues.currentPatient.getName())) {
            binding.edtName.setText(ApplicationValues.currentPatient.getName());
        }

        // An email stored as the literal text "null", in any case, is not pre-filled.
        if (!TextUtils.isEmpty(ApplicationValues.currentPatient.getEmail()) && !ApplicationValues.currentPatient.getEmail().equalsIgnoreCase("null")) {
            binding.edtEmail.setText(ApplicationValues.currentPatient.getEmail());
        }

        if (ApplicationValues.currentPatient.getPhonenumber() != null && !TextUtils.isEmpty(ApplicationValues.currentPatient.getPhonenumber())) {
            binding.edtPhone.setText(ApplicationValues.currentPatient.getPhonenumber());
        }

        // Only "Male", with case ignored, selects male. Any other non-empty gender value selects
        // female.
        if (!TextUtils.isEmpty(ApplicationValues.currentPatient.getGender())) {

            if (ApplicationValues.currentPatient.getGender().equalsIgnoreCase("Male")) {
                binding.btnMale.setBackground(ContextCompat.getDrawable(OPDPatientDetailsActivity.this, com.quatevio.patients.opd.R.drawable.bg_purple_border_circle));
                binding.btnFemale.setBackground(ContextCompat.getDrawable(OPDPatientDetailsActivity.this, com.quatevio.patients.opd.R.drawable.bg_dark_grey_border_circle));
                genderSelected = true;
                gender = "Male";
            } else {
                binding.btnFemale.setBackground(ContextCompat.getDrawable(OPDPatientDetailsActivity.this, com.quatevio.patients.opd.R.drawable.bg_purple_border_circle));
                binding.btnMale.setBackground(ContextCompat.getDrawable(OPDPatientDetailsActivity.this, com.quatevio.patients.opd.R.drawable.bg_dark_grey_border_circle));
                genderSelected = true;
                gender = "Female";
            }

        }

        // Confirm is enabled here once binding is done, whatever was pre-filled.
        binding.btnConfirm.setBackground(ContextCompat.getDrawable(OPDPatientDetailsActivity.this, R.drawable.bg_greenfill_sexy));
        binding.btnConfirm.setEnabled(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=DataBindingUtil.setContentView(this,com.quatevio.patients.opd.R.layout.activity_opd_patient_details);
        initViews();
        bindDetails();
    }

    private void initiateBooking(InitiateBookingModel bookingModel) {

        // Step one of booking: a successful reply carries the booking id that confirmBooking needs
        // for step two.
        OPDDoctorListController.initiateBooking2(ApplicationValues.currentPatient.getId(), bookingModel, new OPDDoctorListController.OPDNetworkInterface() {
            @Override
            public void onApiError(Object object) {

                if (object != null) {
                    ErrorModel errorModel = (ErrorModel) object;

                    // Known error slugs get their own handling. The free-limit slug shows the
                    // server's message, the non-gold free-limit slug only dismisses the dialog,
                    // and the overlap slug asks for another slot. Any other slug, or a null error,
                    // falls through to the generic onError.
                    if (errorModel.getSlug().equalsIgnoreCase("exceeded_free_appointments")) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), errorModel.getMessage(), Toast.LENGTH_LONG).show();
                    } else if (errorModel.getSlug().equalsIgnoreCase("exceeded_free_appointments_non_gold")) {
                        progressDialog.dismiss();
                    } else if (errorModel.getSlug().equalsIgnoreCase("overlapping_appointments")) {
                        Toast.makeText(getApplicationContext(), OPDPatientDetailsActivity.this.getResources().getString(com.quatevio.patients.opd.R.string.select_another_slot), Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    } else {
                        onError();
                    }

                } else {
                    onError();
                }

            }

            @Override
            public void onError() {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {

                if (object != null) {
                    InitiateBookingResultModel resultModel = (InitiateBookingResultModel) object;
                    // Combines the patient fields saved by validateAndBook with the id from the
                    // first call. The status is set to "booked".
                    UpdateBookingModel updateBookingModel = new UpdateBookingModel(patientName, patientEmail, patientPhone, patientAge, gender, resultModel.getId(), "booked");
                    OPDPatientDetailsActivity.this.confirmBooking(updateBookingModel);
                }

            }
        });
    }


    private void onSubmitClicked(View view) {
        validateAndBook();
    }

    /**
     * Step two of booking. Any API error here is treated the same as a generic failure.
     */
    private void confirmBooking(UpdateBookingModel bookingModel) {

        OPDDoctorListController.updateBooking2(ApplicationValues.currentPatient.getId(), bookingModel, new OPDDoctorListController.OPDNetworkInterface() {
            @Override
            public void onApiError(Object object) {
                onError();
            }

            @Override
            public void onError() {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    // The event is reported for any non-null reply, before the success flag is
                    // checked.
                    EventReporterUtilities.reportEventWithValue("confirmAppointment", "", bookingModel.getAppointmentId(), "OPD", specialization);
                    UpdateBookingResultModel bookingResultModel = (UpdateBookingResultModel) object;
                    // Only the string "1", with case ignored, counts as success. Any other value
                    // goes to onError.
                    if (bookingResultModel.getSuccess().equalsIgnoreCase("1")) {
                        Intent intent = new Intent(OPDPatientDetailsActivity.this, OPDBookingConfirmActivity.class);
                        intent.putExtra("doctorModel", doctor);
                        intent.putExtra("id", bookingModel.getAppointmentId());
                        intent.putExtra("formatedTimeSlot", timeSlot);
                        intent.putExtra("dateSlotSelected", dateSlot);
                        intent.putExtra("specialization", specialization);
                        startActivity(intent);
                        // Closing this screen stops back navigation from the confirmation
                        // returning to the filled form.
                        finish();
                        progressDialog.dismiss();
                    } else {
                        onError();
                    }
                }
            }
        });


    }
}
