/*
 * Shows a full-screen, title-less dialog asking why the patient wants a different doctor, then
 * records the answer and moves the user on. A tap on either the close icon or the submit layout
 * goes through onClick, which builds a reason string, dismisses the dialog, queues a help message
 * through sendDifferentDoctorMessage and finally calls openNextScreen. openNextScreen looks up the
 * local consultation by its server id and, depending on source, opens either the home screen or
 * the chat for that consultation, finishing the host activity in each branch it reaches. A back
 * press skips the message and just finishes the host activity.
 */
package com.quatevio.patients.common.DialogBox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.helpers.MiscHelpers;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.HomeScreenActivity;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.service.MessageSyncService;

public class DifferentDoctorDialog extends Dialog implements View.OnClickListener {

    /**
     * Host activity, used as the context for toasts, intents and the sync service, and finished
     * whenever the dialog leads elsewhere.
     */
    private Activity activity;
    /**
     * source is appended to every tracking event name, and when it equals "Exit3" (ignoring case)
     * it routes to the home screen instead of the chat; serverConsultationId selects the
     * consultation to reopen.
     */
    private String doctorId, source, serverConsultationId;
    private ImageView noChoiceIcon;
    private LinearLayout doctorChangeLayout;
    private RadioGroup doctorChoiceGroup;
    private RadioButton moreExperiencedButton, differentSpecialisationButton, closerLocationButton, otherReasonButton;
    private EditText feedbackInput;

    public DifferentDoctorDialog(Activity activity, String doctorId, String source, String serverConsultationId) {
        // The full_screen_dialog style together with the MATCH_PARENT layout set in onCreate makes
        // the dialog cover the whole window.
        super(activity, R.style.full_screen_dialog);
        this.activity = activity;
        this.doctorId = doctorId;
        this.source = source;
        this.serverConsultationId = serverConsultationId;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestFeature has to run before setContentView, since the window rejects feature
        // requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_different_doctor_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // The no_choice icon closes without picking a reason, but it still goes through the same
        // send-and-navigate path in onClick.
        noChoiceIcon = (ImageView) findViewById(R.id.no_choice);
        noChoiceIcon.setOnClickListener(this);

        doctorChoiceGroup = (RadioGroup) findViewById(R.id.doctor_choice);
        moreExperiencedButton = (RadioButton) findViewById(R.id.more_experienced_doctor);
        differentSpecialisationButton = (RadioButton) findViewById(R.id.different_specialisation_doctor);
        closerLocationButton = (RadioButton) findViewById(R.id.closer_location_doctor);
        otherReasonButton = (RadioButton) findViewById(R.id.other_reason_doctor);
        feedbackInput = (EditText) findViewById(R.id.doctor_change_feedback);

        doctorChangeLayout = (LinearLayout) findViewById(R.id.doctor_change_layout);
        doctorChangeLayout.setOnClickListener(this);

        // The event name is the fixed prefix plus source, so source "Exit3" gives
        // "DifferentDoctorDialogExit3".
        Utilities.trackDialogShown("DifferentDoctorDialog"+source);

    }

    /**
     * Any exception from the lookup or from starting activities is logged and swallowed, which
     * leaves the host activity open in that case.
     */
    private void openNextScreen() {

        try {
            Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(serverConsultationId);
            if(consultation != null){
                // "Exit3" branch: clears unread messages for the consultation the chat screen
                // currently holds, closes any existing home screen, then starts a new one.
                if(source.equalsIgnoreCase("Exit3")){
                    //open home screen
                    if(ChatScreen.currentConsultation!=null){
                        RestAPIUtils.clearUnreadMessages(ChatScreen.currentConsultation);
                    }
                    // HomeScreenActivity.currentActivity may be null or already gone; the failure
                    // is only printed and the new home screen is started anyway.
                    try {
                        HomeScreenActivity.currentActivity.finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Intent i = new Intent(activity, HomeScreenActivity.class);
                    i.putExtra("fromDialog" , "DifferentDoctorDialog");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(i);
                    activity.finish();

                }else {
                    //direct to chat
                    Intent chatIntent = new Intent(activity, ChatScreen.class);
                    chatIntent.putExtra("topic", consultation.getTopic());
                    chatIntent.putExtra("age", consultation.getAge());
                    chatIntent.putExtra("sex", consultation.getGender());
                    chatIntent.putExtra("localConsultationId", consultation.getLocalConsultationId()+"");
                    chatIntent.putExtra("consultationId", consultation.getConsultationId());
                    chatIntent.putExtra("fromDialog" , "DifferentDoctorDialog");
                    chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(chatIntent);
                    activity.finish();
                }
            }else{
                // When no local consultation matches serverConsultationId, nothing is opened and
                // the host activity is simply closed.
                Lg.d("NO_CONSULTATION_OBJECT_FOUND");
                activity.finish();
            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    private void sendDifferentDoctorMessage(String reason) {
        String text = "I want a different doctor in my recent consultation";
        if (reason != null && !reason.isEmpty()) {
            text = text + " - " + reason;
        }
        Message mMessage = MiscHelpers.createMessage(text, "", Message.Type.TEXT, ApplicationValues.currentPatient.getId(), ConsultationController.getInstance().getHelpConsultation());
        mMessage.setTopic("QuateVio Help");
        mMessage.setConsultationId("0");
        // The message is stored before the sync service is started on the next line.
        MessageDatabaseManager.getInstance().addNotSentMessage(mMessage);
        activity.startService(new Intent(activity, MessageSyncService.class));
    }

    @Override
    public void onClick(View v) {
        // The close icon passes on this empty reason, so its message carries only the base text.
        String reason= "";
        switch (v.getId()){
            case R.id.no_choice:
                reason= "";
                Utilities.trackDialogClosed("DifferentDoctorDialog"+source);
                break;
            case R.id.doctor_change_layout:
                // selected stays -1 when no radio button is checked; the values 0 to 3 serve only
                // that check.
                int selected= -1;
                switch (doctorChoiceGroup.getCheckedRadioButtonId()){
                    case R.id.more_experienced_doctor:
                        selected = 0;
                        reason= "I want a more experienced Doctor";
                        break;
                    case R.id.different_specialisation_doctor:
                        selected = 1;
                        reason= "I want a doctor in a different specialisation";
                        break;
                    case R.id.closer_location_doctor:
                        selected = 2;
                        reason= "I want a doctor closer to my location";
                        break;
                    // Free-text option: the typed feedback becomes the reason. A blank or
                    // whitespace-only entry shows a toast and returns with the dialog still open.
                    case R.id.other_reason_doctor:
                        selected = 3;
                        reason= feedbackInput.getText().toString();
                        if(reason.trim().isEmpty()){
                            Toast toast = Toast.makeText(activity, "Please enter the feedback so that we can help you better", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }

                }
                // With nothing checked the user is prompted and the method returns, so no message
                // is sent and no navigation happens.
                if(selected == -1){
                    Toast toast = Toast.makeText(activity, "Please choose an option so that we can help you better", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                Utilities.trackDialogSubmitted("DifferentDoctorDialog"+source);
                break;
            // Clicks from any other view fall through to dismiss, send and navigate with an empty
            // reason.
            default:
                break;
        }
        // The message is queued before openNextScreen, which finishes the host activity.
        dismiss();
        sendDifferentDoctorMessage(reason);
        openNextScreen();
    }

    @Override
    public void onBackPressed() {
        try {
            Utilities.trackDialogBackPressed("DifferentDoctorDialog"+source);
            dismiss();
            activity.finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
