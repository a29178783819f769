/*
 * Shows a full-screen dialog that asks why the user could not pay for a consultation, then reports
 * that reason and moves the user on. onCreate inflates the layout and routes clicks on the close
 * icon and the submit layout to onClick. onClick checks the radio choice, then dismisses the
 * dialog, calls sendPaymentIssueMessage and then openChatOrPriceCard. The message goes to the help
 * consultation through MessageController. The next screen depends on exitSource and on the local
 * consultation found by serverConsultationId. The host activity is finished on back press and at
 * the end of each branch of openChatOrPriceCard.
 */
package com.quatevio.patients.app.exitScreens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.service.MessageSyncService;

import java.util.HashMap;
import java.util.Map;

public class PaymentIssueDialog extends Dialog implements View.OnClickListener {

    private ImageView closeButton;
    private RadioGroup paymentChoice;
    private RadioButton paymentFailureButton;
    private RadioButton noCardNetBankingButton;
    private RadioButton howToPayButton;
    private RadioButton otherReasonButton;
    private LinearLayout paymentIssueLayout;
    private CustomSexyEditText feedbackInput;
    /**
     * The launching activity; it is the context for toasts and intents and the screen finished
     * when the flow ends.
     */
    private Activity activity;
    private String screenName;
    /**
     * Appended to every analytics tag; the value "Exit3", in any case, selects the branch that
     * clears unread messages instead of opening the chat or price card.
     */
    private String exitSource;
    /**
     * Key for the local Consultation lookup; if no row matches, openChatOrPriceCard only logs a
     * trace and finishes the activity.
     */
    private String serverConsultationId;
    /**
     * Passed unchanged to sendTextMessage with the help message.
     */
    private String consultationKey;

    public PaymentIssueDialog(Activity activity, String screenName, String exitSource, String serverConsultationId, String consultationKey) {
        super(activity, R.style.full_screen_dialog);
        this.activity = activity;
        this.screenName = screenName;
        this.exitSource = exitSource;
        this.serverConsultationId = serverConsultationId;
        this.consultationKey = consultationKey;
    }

    /**
     * Picks the next screen. With "Exit3" it clears unread messages and opens a screen through
     * Utilities tagged as coming from this dialog. Otherwise it opens the doctor price card when
     * any of three experiment checks on the topic passes, else ChatScreen with the consultation's
     * topic, age, sex and ids. Exceptions are logged, and one thrown before a finish call leaves
     * the activity open.
     */
    private void openChatOrPriceCard(){
        try {
            Consultation consultationData = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(this.serverConsultationId);
            if (consultationData != null) {
                if(exitSource.equalsIgnoreCase("Exit3")){
                    RestAPIUtilsV2.clearUnreadMessages(consultationData);

                    Utilities.openScreenWithExtra(activity,"fromDialog","PaymentIssueDialog");
                    activity.finish();
                }else {
                    if (DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceTopicwise(consultationData.getTopic()) || DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperiment(consultationData.getTopic()) || DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperimentV2_4_69_above(consultationData.getTopic())) {
                        try {
                            // The price card activity is loaded by name at run time, so if it
                            // cannot be resolved the catch logs it and finishes the activity
                            // instead of crashing.
                            Class OBFDoctorPriceCardActivityClass = Class.forName("com.quatevio.patients.app.onboardingflow.OBFDoctorPriceCardActivity");
                            final Intent i = new Intent(activity, OBFDoctorPriceCardActivityClass);
                            i.putExtra("topic", consultationData.getTopic());
                            i.putExtra("age", consultationData.getAge());
                            i.putExtra("sex", consultationData.getGender());
                            // Concatenation turns the local id into a String, so the receiving
                            // screen must read it as a string extra.
                            i.putExtra("localConsultationId", consultationData.getLocalConsultationId() + "");
                            i.putExtra("consultationId", consultationData.getConsultationId());
                            i.putExtra("speciality_name", consultationData.getTopic());
                            i.putExtra("showLoading",true);
                            activity.startActivity(i);

                        } catch (Exception e) {
                            Lg.logException(e);
                            activity.finish();
                        }
                    } else {
                        Intent i = new Intent(activity, ChatScreen.class);
                        i.putExtra("topic", consultationData.getTopic());
                        i.putExtra("age", consultationData.getAge());
                        i.putExtra("sex", consultationData.getGender());
                        i.putExtra("localConsultationId", consultationData.getLocalConsultationId() + "");
                        i.putExtra("consultationId", consultationData.getConsultationId());
                        i.putExtra("fromDialog", "PaymentIssueDialog");
                        activity.startActivity(i);
                    }
                    // Runs after both the price card and chat branches, so the host screen is not
                    // left behind the newly started one.
                    activity.finish();
                }
            }else{
                Lg.logTrace("NO_CONSULTATION_OBJECT_FOUND");
                activity.finish();
            }
        }catch(Exception e){
            Lg.logException(e);
        }
    }

    private void sendPaymentIssueMessage(String reason) {
        String text;
        if (reason != null && !reason.isEmpty()) {
            text = "I have a payment problem with my recent consultation - " + reason;
        } else {
            text = "I have a payment problem with my recent consultation";
        }
        Map<String, String> data = new HashMap<>();
        try {
            // HashMap accepts a null value, so a null reason is stored as null.
            data.put("reason", reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context context = ApplicationValues.appContext;
        MessageController.getInstance().sendTextMessage(text, ConsultationController.getInstance().getHelpConsultation(), data, true, consultationKey);
        MessageSyncService.start(context);
    }

    @Override
    public void onBackPressed(){
        try {
            Utilities.logBackPressed("PaymentIssueDialog" + exitSource);
            dismiss();
            activity.finish();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        String paymentReason = "";
        switch (v.getId()) {
            case R.id.no_payment:
                Utilities.logNegativeClick("PaymentIssueDialog" + exitSource);
                break;
            case R.id.payment_issue_layout:
                // getCheckedRadioButtonId returns -1 when nothing is checked, which hits default
                // and leaves choice at -1.
                int selectedChoice = paymentChoice.getCheckedRadioButtonId();
                int choice = -1;
                switch (selectedChoice) {
                    case R.id.payment_failure:
                        choice = 0;
                        paymentReason = "Payment failure";
                        break;
                    case R.id.no_card_net_banking:
                        choice = 1;
                        paymentReason = "I do not have card or net banking";
                        break;
                    case R.id.how_to_pay:
                        choice = 2;
                        paymentReason = "I do not know how to pay";
                        break;

                    case R.id.other_reason_payment:
                        choice = 3;
                        // For "other", the typed text is the reason; whitespace-only text counts
                        // as empty and keeps the dialog open with a toast, while non-empty text is
                        // sent untrimmed.
                        paymentReason = feedbackInput.getText().toString();
                        if (paymentReason.trim().isEmpty()) {
                            Toast toast = Toast.makeText(activity, "Please enter the feedback so that we can help you better", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }

                        break;
                    default:
                        break;
                }

                // No option selected: return early so the dialog stays shown and nothing is sent.
                if (choice == -1) {
                    Toast toast = Toast.makeText(activity, "Please choose an option so that we can help you better", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                Utilities.logPositiveClick("PaymentIssueDialog" + exitSource);
            // After the positive-click log, control falls through into default and leaves the
            // switch.
            default:
                break;
        }
        // Dismiss comes first and navigation last, because openChatOrPriceCard can finish the
        // activity that owns this dialog.
        dismiss();
        sendPaymentIssueMessage(paymentReason);
        openChatOrPriceCard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_payment_issue_dialog);
        Window window = getWindow();
        // Stretches the window to full screen after the content is set.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        closeButton = (ImageView) findViewById(R.id.no_payment);
        closeButton.setOnClickListener(this);
        paymentChoice = (RadioGroup) findViewById(R.id.payment_choice);
        paymentFailureButton = (RadioButton) findViewById(R.id.payment_failure);
        noCardNetBankingButton = (RadioButton) findViewById(R.id.no_card_net_banking);
        howToPayButton = (RadioButton) findViewById(R.id.how_to_pay);
        otherReasonButton = (RadioButton) findViewById(R.id.other_reason_payment);
        feedbackInput = (CustomSexyEditText) findViewById(R.id.payment_issue_feedback);
        paymentIssueLayout = (LinearLayout) findViewById(R.id.payment_issue_layout);
        paymentIssueLayout.setOnClickListener(this);
        Utilities.logDialogShown("PaymentIssueDialog" + exitSource);
    }

}
