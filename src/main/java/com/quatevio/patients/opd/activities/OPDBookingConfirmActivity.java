/*
 * Shows a booking confirmation built from intent extras, then, four seconds later, reports an
 * event, opens the help chat and closes itself. onCreate binds the layout, initViews copies the
 * extras into fields, and populateViews fills the views and schedules the redirect runnable on a
 * handler that onDestroy clears. The redirect goes through openHelpChat, which builds a ChatScreen
 * intent and passes it to startChatForConsultation. That method finds or creates the local
 * consultation for the topic, saves it with no unread messages and puts its fields into the intent
 * as extras before starting the chat.
 */
package com.quatevio.patients.opd.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.opd.R;
import com.quatevio.patients.opd.databinding.ActivityOpdBookingConfirmationBinding;
import com.quatevio.patients.opd.model.OPDDoctorListDetailModel;

public class OPDBookingConfirmActivity extends AppCompatActivity {

    private ActivityOpdBookingConfirmationBinding binding;
    private OPDDoctorListDetailModel doctorModel;
    private String bookingId;
    private String formattedTimeSlot;
    private String dateSlotSelected;
    private String specialization;
    private final Handler redirectHandler = new Handler();
    private Runnable redirectRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before populateViews runs, because every view update goes
        // through it.
        binding = DataBindingUtil
                .setContentView(this,
                        R.layout.activity_opd_booking_confirmation);
        initViews();
        populateViews();
    }

    private void initViews() {
        // Any missing extra leaves its field null, and a null doctorModel makes populateViews skip
        // everything, including the redirect.
        if (getIntent() != null) {
            doctorModel = getIntent().getParcelableExtra("doctorModel");
            bookingId = getIntent().getStringExtra("id");
            formattedTimeSlot = getIntent().getStringExtra("formatedTimeSlot");
            dateSlotSelected = getIntent().getStringExtra("dateSlotSelected");
            specialization = getIntent().getStringExtra("specialization");
        }
    }

    private void populateViews() {
        if (doctorModel != null) {
            binding.txtBookingId.setText("ID - " + bookingId);
            binding.txtDoctorName.setText(doctorModel.getName());
            binding.txtDoctorName.setTypeface(Typeface.DEFAULT_BOLD);
            // The qualification is put in front only when it is present and not the text "Null" in
            // any case, so "MBBS" with "ENT" shows "MBBS, ENT", while a null qualification shows
            // just "ENT".
            if (doctorModel.getQualification() != null && !doctorModel.getQualification().equalsIgnoreCase("Null")) {
                binding.txtDoctorSpeciality.setText(doctorModel.getQualification() + ", " + doctorModel.getSpeciality());
            } else {
                binding.txtDoctorSpeciality.setText(doctorModel.getSpeciality());
            }

            binding.txtHospitalName.setText(doctorModel.getHospitalDoctorList().getName());
            binding.txtHospitalName.setTypeface(Typeface.DEFAULT_BOLD);
            binding.txtLocation.setText(doctorModel.getHospitalDoctorList().getLocation());
            binding.txtDay.setText(dateSlotSelected);
            binding.txtDay.setTypeface(Typeface.DEFAULT_BOLD);

            binding.txtTime.setText(formattedTimeSlot);
            binding.txtTime.setTypeface(Typeface.DEFAULT_BOLD);

            // After a short delay, hand the user over to the help chat
            Toast.makeText(getApplicationContext(), "Redirecting to Support Section", Toast.LENGTH_LONG).show();
            redirectRunnable = new Runnable() {
                @Override
                public void run() {
                    EventReporterUtilities.reportEventWithValue("redirectToHelp", "", bookingId, "OPD", specialization);
                    openHelpChat(OPDBookingConfirmActivity.this, "QuateVio Help");
                    OPDBookingConfirmActivity.this.finish();
                }
            };
            // The runnable is kept in a field so that onDestroy can remove the same instance if
            // the screen closes within the 4000 ms.
            redirectHandler.postDelayed(redirectRunnable, 4000);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending callback stops the chat from opening, and finish from running,
        // after this activity has been destroyed.
        redirectHandler.removeCallbacks(redirectRunnable);
        super.onDestroy();
    }

    /**
     * The intent is built with the application context, but the chat is started with the context
     * passed in. The stored consultation for the topic is looked up first, and null is passed on
     * when none exists.
     */
    public void openHelpChat(Context context, String topic) {
        Intent intent = new Intent(ApplicationValues.appContext,
                ChatScreen.class);
        intent.putExtra(IntentConstants.extraOpenedFromOffers, false);
        OPDBookingConfirmActivity.startChatForConsultation(context, ConsultationDatabaseManager.getInstance()
                .getConsultationForTopic(topic), topic, intent);
    }

    public static void startChatForConsultation(Context context,
                                                Consultation consultation, String topicName, Intent intent) {
        // With no stored record, a placeholder with consultation id "0" and age and gender "NA" is
        // saved so the chat has a local record to open.
        if (consultation == null) {
            consultation = new Consultation();
            consultation.setTopic(topicName);
            consultation.setConsultationId("0");
            consultation.setAge("NA");
            consultation.setGender("NA");
            ConsultationDatabaseManager.getInstance().addConsultation(
                    consultation);
            // Looked up again by topicName, the placeholder's topic; if the lookup still returns
            // null it falls through to the toast branch.
            consultation = ConsultationDatabaseManager
                    .getInstance().getConsultationForTopic(topicName);
        }
        if (consultation != null) {
            // The unread count is reset and the record saved again before the chat opens, so it
            // shows no pending messages.
            consultation.setUnreadMessage("0");
            ConsultationDatabaseManager.getInstance().addConsultation(
                    consultation);
            intent.putExtra("topic", consultation.getTopic());
            intent.putExtra("age", consultation.getAge());
            intent.putExtra("sex", consultation.getGender());
            // The local id is turned into a string by concatenation, so the chat receives it as a
            // String extra.
            intent.putExtra("localConsultationId", "" + consultation
                    .getLocalConsultationId());
            intent.putExtra("consultationId", consultation
                    .getConsultationId());
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "Please select a valid consultation",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
