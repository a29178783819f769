/*
 * Shows a full-screen survey asking why a payment did not go through, posts the answer as a chat
 * message to the help consultation, then moves the user on. onCreate inflates the layout and makes
 * the dialog the click listener for the decline icon and the submit layout. onClick checks the
 * radio choice, and on success dismisses, queues the message through sendPaymentIssueMessage and
 * hands off to navigateAfterIssue, in that order. The source string is appended to every analytics
 * log name and also picks the navigation target. Pressing back closes both the dialog and the host
 * activity without sending anything.
 */
package com.quatevio.patients.common.DialogBox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

public class PaymentIssueDialog extends Dialog implements
        View.OnClickListener {

    private Activity activity;
    /**
     * Compared case-insensitively with "Exit3" in navigateAfterIssue, so it must be non-null
     * whenever the survey is submitted or declined.
     */
    private String source;
    private String sessionTag;
    private ImageView noPaymentIcon;
    private LinearLayout issueLayout;
    private RadioGroup paymentChoiceGroup;
    private RadioButton paymentFailureButton;
    private RadioButton noCardNetBankingButton;
    private RadioButton howToPayButton;
    private RadioButton otherReasonButton;
    private EditText feedbackInput;
    /**
     * Key for the local consultation lookup; when no record matches, the host activity is simply
     * finished.
     */
    private String serverConsultationId;



    public PaymentIssueDialog(Activity activity, String consultationSessionTag,String source,String serverConsultationId) {
        super(activity, R.style.full_screen_dialog);
        this.activity = activity;
        this.sessionTag=consultationSessionTag;
        this.source=source;
        this.serverConsultationId = serverConsultationId;
    }

    /**
     * Inflates the full-screen custom layout and wires up the click listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Remove title bar
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Content is set only after the no-title feature is requested, because window features
        // must be requested before content is added.
        this.setContentView(R.layout.custom_payment_issue_dialog);
        // Sizing the window after setContentView makes the dialog fill the screen in both
        // directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        noPaymentIcon = (ImageView) findViewById(R.id.no_payment);
        noPaymentIcon.setOnClickListener(this);

        // The group is read only at submit time, and its checked id decides the reason text.
        paymentChoiceGroup = (RadioGroup) findViewById(R.id.payment_choice);
        paymentFailureButton = (RadioButton) findViewById(R.id.payment_failure);

        noCardNetBankingButton = (RadioButton) findViewById(R.id.no_card_net_banking);
        howToPayButton = (RadioButton) findViewById(R.id.how_to_pay);
        otherReasonButton = (RadioButton) findViewById(R.id.other_reason_payment);
        feedbackInput = (EditText) findViewById(R.id.payment_issue_feedback);

        issueLayout = (LinearLayout) findViewById(R.id.payment_issue_layout);
        issueLayout.setOnClickListener(this);
        Utilities.logDialogShown("PaymentIssueDialog" + source);

    }

    /**
     * Looks up the consultation by server id. If found and source is "Exit3", it refreshes the
     * chat's current appointment and opens the home screen. Otherwise it reopens ChatScreen with
     * the record's topic, age, gender and ids. Either way the host activity is finished;
     * exceptions are logged and swallowed, which leaves the activity open.
     */
    private void navigateAfterIssue() {

        try {
            Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(serverConsultationId);
            if (consultation != null) {
                if (source.equalsIgnoreCase("Exit3")) {
                    // ChatScreen.currentConsultation is a static checked on its own, since it can
                    // be null even when the local record exists.
                    if (ChatScreen.currentConsultation != null) {
                        RestAPIUtils.fetchAppointment(ChatScreen.currentConsultation);
                    }
                    Intent exitCall = new Intent(activity, HomeScreenActivity.class);
                    exitCall.putExtra("fromDialog","PaymentIssueDialog");
                    activity.startActivity(exitCall);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, ChatScreen.class);

                    intent.putExtra("topic", consultation.getTopic());
                    intent.putExtra("age", consultation.getAge());
                    intent.putExtra("sex", consultation.getGender());
                    // Concatenating with "" passes the local id as a string extra, while
                    // consultationId is passed as the getter returns it.
                    intent.putExtra("localConsultationId", consultation.getLocalConsultationId() + "");
                    intent.putExtra("consultationId", consultation.getConsultationId());
                    intent.putExtra("fromDialog", "PaymentIssueDialog");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                Lg.d("NO_CONSULTATION_OBJECT_FOUND");
                activity.finish();
            }

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private void sendPaymentIssueMessage(String reason) {

        String msgContent = "I have a payment problem with my recent consultation";

        if (reason != null && !reason.isEmpty())
            msgContent += (" - " + reason);

        // This local tag shadows the field, so the help message carries an empty session tag.
        String sessionTag = "";

        Message message = MiscHelpers.createMessage(msgContent, sessionTag, Message.Type.TEXT, ApplicationValues.currentPatient.getId(), ConsultationController.getInstance().getHelpConsultation());
        message.setTopic("QuateVio Help");
        message.setConsultationId("0");

        MessageDatabaseManager.getInstance().addNotSentMessage(message);
        activity.startService(new Intent(activity, MessageSyncService.class));
    }


    @Override
    public void onClick(View v) {

        // With these defaults the decline icon sends the base text with no suffix, and option -1
        // marks that no radio button was checked.
        String reason = "";
        int option = -1;

        switch (v.getId()) {
            case R.id.no_payment:
                Utilities.logDialogNegative("PaymentIssueDialog" + source);
                break;
            case R.id.payment_issue_layout:

                // Returns -1 when nothing is checked; that matches no inner case and leaves option
                // at -1.
                int selOptionId = paymentChoiceGroup.getCheckedRadioButtonId();

                switch (selOptionId) {
                    case R.id.payment_failure:
                        option = 0;
                        reason = "Payment failure";
                        break;
                    case R.id.no_card_net_banking:
                        option = 1;
                        reason = "I do not have card or not banking";
                        break;
                    case R.id.how_to_pay:
                        option = 2;
                        reason = "I do not know how to pay";
                        break;
                    case R.id.other_reason_payment:
                        // Only the trimmed text is tested for emptiness, so "   " is rejected
                        // while " late " is sent with its spaces.
                        reason = feedbackInput.getText().toString();
                        option = 3;
                        if (reason.trim().isEmpty()) {
                            Toast toast = Toast.makeText(this.activity,
                                    "Please enter the feedback so that we can help you better",
                                    Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            // Returning here keeps the dialog open so the user can type feedback;
                            // the same holds for the no-choice toast below.
                            return;
                        }
                        break;
                }

                if (option == -1) {
                    Toast toast = Toast.makeText(this.activity,
                            "Please choose an option so that we can help you better",
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                Utilities.logDialogPositive("PaymentIssueDialog" + source);

                break;
        }

        // Both the decline icon and a valid submit reach this point. The message is queued before
        // navigateAfterIssue runs, because that method finishes the activity.
        dismiss();
        sendPaymentIssueMessage(reason);
        navigateAfterIssue();

    }

    @Override
    public void onBackPressed() {
        // Exceptions during close are only printed, so a failed finish leaves the activity in
        // place.
        try {
            Utilities.logDialogBackPressed("PaymentIssueDialog" + source);
            dismiss();
            activity.finish();
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
