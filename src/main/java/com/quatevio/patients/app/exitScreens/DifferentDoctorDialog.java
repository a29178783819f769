/*
 * Shows a full-screen dialog that asks the patient why they want a different doctor, sends that
 * request as a text message into the help consultation, and then moves on. onCreate inflates the
 * layout, sends the two action views to this class's onClick, and makes each option label check
 * its radio button. onClick either records a cross click or validates the chosen reason. Both then
 * dismiss the dialog, send the request with the doctor id as metadata, and call proceedToChat.
 * That method looks up the consultation by server id and either returns home or opens ChatScreen.
 * exitSource is added to every analytics event name.
 */
package com.quatevio.patients.app.exitScreens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.service.MessageSyncService;

import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as the click listener for the no_choice and doctor_change_layout views, which onCreate
 * registers.
 */
public class DifferentDoctorDialog extends Dialog implements android.view.View.OnClickListener {

    private LinearLayout noChoiceLayout;
    private CustomSexyTextView changeDoctorLayout;
    private EditText feedbackInput;
    private CustomSexyTextView feedbackOption1Text;
    private CustomSexyTextView feedbackOption2Text;
    private CustomSexyTextView feedbackOption3Text;
    private CustomSexyTextView feedbackOption4Text;
    private RadioGroup doctorChoiceGroup;
    private RadioButton moreExperiencedRadio;
    private RadioButton differentSpecialisationRadio;
    private RadioButton closerLocationRadio;
    private RadioButton otherReasonRadio;
    private Activity activity;
    private String doctorId;
    private String exitSource;
    private String serverConsultationId;
    private String conversationId;


    /**
     * All four ids are stored only for later use: doctorId goes into message metadata,
     * serverConsultationId drives the lookup, and conversationId is passed to the message send.
     */
    public DifferentDoctorDialog(Activity activity, String doctorId, String exitSource, String serverConsultationId, String conversationId) {
        super(activity, R.style.full_screen_dialog);
        this.activity = activity;
        this.doctorId = doctorId;
        this.exitSource = exitSource;
        this.serverConsultationId = serverConsultationId;
        this.conversationId = conversationId;
    }

    /**
     * Runs after the request is sent. It ends the host activity when a consultation is found or
     * none exists. Any exception, including a null exitSource, is only logged and the activity
     * stays open.
     */
    private void proceedToChat() {
        try {
            Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(serverConsultationId);
            if (consultation != null) {
                // The "Exit3" source (case-insensitive) clears unread messages and goes home
                // instead of reopening the chat.
                if (exitSource.equalsIgnoreCase("Exit3")) {
                    RestAPIUtilsV2.clearUnreadMessages(consultation);
                    Utilities.openHomeWithExtra(activity, "fromDialog", "DifferentDoctorDialog");
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, ChatScreen.class);
                    intent.putExtra("topic", consultation.getTopic());
                    intent.putExtra("age", consultation.getAge());
                    intent.putExtra("sex", consultation.getGender());
                    // The local id is turned into a String by concatenation, while consultationId
                    // is passed as returned.
                    intent.putExtra("localConsultationId", consultation.getLocalConsultationId() + "");
                    intent.putExtra("consultationId", consultation.getConsultationId());
                    intent.putExtra("fromDialog", "DifferentDoctorDialog");
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                // With no stored consultation the activity is closed without any navigation.
                Lg.d("NO_CONSULTATION_OBJECT_FOUND");
                activity.finish();
            }
        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }

    private void sendDoctorChangeRequest(String selectedChoiceString) {
        String consultMessageContent;
        Consultation helpConsultation;
        if ((selectedChoiceString != null && !selectedChoiceString.isEmpty())) {
            consultMessageContent = "I want a different doctor in my recent consultation" + " - " + selectedChoiceString;
        } else {
            consultMessageContent = "I want a different doctor in my recent consultation";
        }
        Map<String, String> messageMetaData = new HashMap<>();
        try {
            // The reason is stored in metadata even when empty, next to the doctor id.
            messageMetaData.put("reason", selectedChoiceString);
            messageMetaData.put("doctorId", doctorId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The message goes to the help consultation from ConsultationController, not to the
        // consultation being left. MessageSyncService is started right after with the application
        // context.
        helpConsultation = ConsultationController.getInstance().getHelpConsultation();
        MessageController.getInstance().sendTextMessage(consultMessageContent, helpConsultation, messageMetaData, true, conversationId);
        MessageSyncService.start(activity.getApplicationContext());
    }

    /**
     * Back press logs its own event, closes both the dialog and the activity, and sends no change
     * request.
     */
    @Override
    public void onBackPressed() {
        try {
            Utilities.sendBackPressEvent("DifferentDoctorDialog" + exitSource);
            dismiss();
            activity.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int selectedChoiceId;
        // -1 marks "no valid reason chosen"; only the CTA path checks it.
        int choiceId = -1;

        String selectedChoiceString = "";
        switch (view.getId()) {
            case R.id.no_choice:
                Utilities.sendCrossClickEvent("DifferentDoctorDialog" + exitSource);
                break;
            case R.id.doctor_change_layout:
                selectedChoiceId = doctorChoiceGroup.getCheckedRadioButtonId();
                // getCheckedRadioButtonId returns -1 when nothing is checked, which matches no
                // case, so choiceId stays -1 and the toast below fires.
                switch (selectedChoiceId) {
                    case R.id.more_experienced_doctor:
                        choiceId = 0;
                        selectedChoiceString = "I want a more experienced Doctor";
                        break;
                    case R.id.different_specialisation_doctor:
                        choiceId = 1;
                        selectedChoiceString = "I want a doctor in a different specialisation";
                        break;
                    case R.id.closer_location_doctor:
                        choiceId = 2;
                        selectedChoiceString = "I want a doctor closer to my location";
                        break;
                    case R.id.other_reason_doctor:
                        choiceId = 3;
                        // The free-text reason is sent as typed, but whitespace-only input is
                        // rejected and the dialog stays open.
                        selectedChoiceString = feedbackInput.getText().toString();
                        if (selectedChoiceString.trim().isEmpty()) {
                            Toast t = Toast.makeText(activity, "Please enter the feedback so that we can help you better", Toast.LENGTH_LONG);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                            return;
                        }
                        break;
                }
                // Returning here keeps the dialog shown so the user can pick a reason and tap
                // again.
                if (choiceId == -1) {
                    Toast t = Toast.makeText(activity, "Please choose an option so that we can help you better", Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                    return;
                }
                Utilities.sendCtaClickEvent("DifferentDoctorDialog" + exitSource);
                break;
        }
        // Reached by both the cross and a valid CTA. The cross therefore also sends a change
        // request, with an empty reason.
        dismiss();
        sendDoctorChangeRequest(selectedChoiceString);
        proceedToChat();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // requestFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_different_doctor_dialog);
        // Setting the window size after the content makes the dialog fill the screen whatever size
        // the style gives it.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        noChoiceLayout = (LinearLayout) findViewById(R.id.no_choice);
        noChoiceLayout.setOnClickListener(this);

        doctorChoiceGroup = (RadioGroup) findViewById(R.id.doctor_choice);
        moreExperiencedRadio = (RadioButton) findViewById(R.id.more_experienced_doctor);
        differentSpecialisationRadio = (RadioButton) findViewById(R.id.different_specialisation_doctor);
        closerLocationRadio = (RadioButton) findViewById(R.id.closer_location_doctor);
        otherReasonRadio = (RadioButton) findViewById(R.id.other_reason_doctor);

        feedbackInput = (EditText) findViewById(R.id.doctor_change_feedback);

        changeDoctorLayout = (CustomSexyTextView) findViewById(R.id.doctor_change_layout);
        changeDoctorLayout.setOnClickListener(this);

        feedbackOption1Text = (CustomSexyTextView) findViewById(R.id.feedback_option_1_text);
        // Each option label checks its matching radio button, so tapping the text picks the same
        // reason as tapping the button.
        feedbackOption1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreExperiencedRadio.setChecked(true);
            }
        });

        feedbackOption2Text = (CustomSexyTextView) findViewById(R.id.feedback_option_2_text);
        feedbackOption2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                differentSpecialisationRadio.setChecked(true);
            }
        });

        feedbackOption3Text = (CustomSexyTextView) findViewById(R.id.feedback_option_3_text);
        feedbackOption3Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closerLocationRadio.setChecked(true);
            }
        });

        feedbackOption4Text = (CustomSexyTextView) findViewById(R.id.feedback_option_4_text);
        feedbackOption4Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otherReasonRadio.setChecked(true);
            }
        });

        // The creation event is sent once the views are wired, keyed by exitSource like the other
        // events.
        Utilities.sendOnCreateEvent("DifferentDoctorDialog" + exitSource);
    }
}
