/*
 * Shows a full-screen dialog where the user picks one issue with a radio button, may type a note,
 * and then either opens a follow-up dialog or sends the issue to the server. Three fixed English
 * arrays supply the labels. getIssueCategory picks one of them from the open and paid flags, and
 * updateOptionLabels writes it onto the seven buttons and hides the unused ones. onClick reads the
 * checked button's text and compares it with the same arrays, so labels and comparisons must stay
 * in step. sendIssueReport is static and does not need a dialog instance.
 */
package com.quatevio.patients.issuereporting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.dialogbox.IssueReportedDialogBox;

/**
 * The Class IssueReportingDialoBox.
 */
public class IssueReportingDialoBox extends Dialog implements android.view.View.OnClickListener {
    /**
     * Hosts the follow-up dialogs and the confirmation dialog opened from onClick.
     */
    public Activity activity;
    private RadioButton optionOne, optionTwo, optionThree, optionFour, optionFive, optionSix, optionSeven, selectedOption;
    private boolean isDashboardOpen;
    private boolean isPaid;
    private Consultation consultation;
    /**
     * Seven entries, one for each button. In onClick, index 0 opens the payment dialog, index 2
     * opens the do-I-need-to-pay dialog, and every other entry is sent as a report.
     */
    private static final String[] npQuestions = {"How do I make the payment?", "My payment has failed, please help", "Do I need to pay for this?", "I want the same doctor I consulted last time", "I want a different doctor", "I have paid but the Doctor has not responded yet", "Other issue"};
    /**
     * Six entries, so the seventh button is hidden. Index 0 opens the paid-not-responded dialog
     * instead of sending a report.
     */
    private static final String[] pQuestions = {"I have paid but the Doctor has not responded", "I am not satisfied with the answers", "Doctor is not friendly, please change the doctor", "I have not got a prescription", "I cannot upload a picture of report", "Other issue"};
    /**
     * Four entries, so buttons five to seven are hidden and every choice is sent as a report.
     */
    private static final String[] ccQuestions = {"I want a different doctor", "Do I have to pay again?", "I have not got a prescription", "Other issue"};

    // "P" = paid, "NP" = not paid, "CC" = consult closed
    private String getIssueCategory() {
        // A closed dashboard gives "CC" no matter what the paid flag says.
        if (isDashboardOpen) {
            if (isPaid) {
                return "P";
            }else{
                return "NP";
            }
        } else {
            return "CC";
        }
    }

    /**
     * The option fields must be bound first, which onCreate does just before calling this. Hidden
     * buttons keep the text from the layout and cannot be checked by the user.
     */
    private void updateOptionLabels() {
        String category = getIssueCategory();
        switch (category) {
            case "P":
                optionOne.setText(pQuestions[0]);
                optionTwo.setText(pQuestions[1]);
                optionThree.setText(pQuestions[2]);
                optionFour.setText(pQuestions[3]);
                optionFive.setText(pQuestions[4]);
                optionSix.setText(pQuestions[5]);
                optionSeven.setVisibility(View.GONE);
                break;
            case "NP":
                optionOne.setText(npQuestions[0]);
                optionTwo.setText(npQuestions[1]);
                optionThree.setText(npQuestions[2]);
                optionFour.setText(npQuestions[3]);
                optionFive.setText(npQuestions[4]);
                optionSix.setText(npQuestions[5]);
                optionSeven.setText(npQuestions[6]);
                break;
            case "CC":
                optionOne.setText(ccQuestions[0]);
                optionTwo.setText(ccQuestions[1]);
                optionThree.setText(ccQuestions[2]);
                optionFour.setText(ccQuestions[3]);
                optionFive.setVisibility(View.GONE);
                optionSix.setVisibility(View.GONE);
                optionSeven.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Instantiates a new issue reporting dialo box.
     */
    protected IssueReportingDialoBox() {
        super(null);
    }
    EditText queryInput;
    RadioGroup radioGroup;

    /**
     * A failure in reportIssue is printed and shown to the user as a toast. The confirmation
     * dialog is shown only when sending succeeded.
     */
    public static void sendIssueReport(String consultationId, String issueTopic, String query, Activity activity) {
        try {
            // The topic already carries the category prefix, for example "CC: Other issue", which
            // onClick builds.
            RestAPIUtilsV2.reportIssue(consultationId, issueTopic, query);
            IssueReportedDialogBox feedbackDialog = new IssueReportedDialogBox(activity);
            feedbackDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.showToast("Could not report the issue, please try again");
        }
    }

    @Override
    public void onClick(View v) {
        // Send validates and acts on the choice; cancel and the close icon only dismiss.
        switch (v.getId()) {
            case R.id.txt_issue_send:
                String query = queryInput.getText().toString();
                String issueTopic;
                // The checked id is read from the group rather than from the fields, so any of the
                // seven buttons can be the selection.
                int checkedId = radioGroup.getCheckedRadioButtonId();
                // getCheckedRadioButtonId returns View.NO_ID (-1) when no button is checked.
                if (checkedId == View.NO_ID) {
                    // No items selected
                    UiUtils.showToast("Please select an issue");
                } else {
                    selectedOption = (RadioButton) findViewById(checkedId);
                    // The displayed label is the value that is compared and sent, so it has to
                    // match an array entry exactly apart from letter case.
                    issueTopic = selectedOption.getText().toString();
                    // "Other issue" needs a note that is not blank. A note of only spaces trims to
                    // length 0, shows the toast, and leaves the dialog open.
                    if ((issueTopic.equalsIgnoreCase("Other issue")) && (query.trim().length() == 0)) {
                        UiUtils.showToast("Please explain the issue in the box below");
                    } else {
                        String category = getIssueCategory();
                        switch (category) {
                            case "P":
                                // Matches the label against index 0 of the paid array; any other
                                // paid label falls through to a report.
                                if (issueTopic.equalsIgnoreCase(pQuestions[0])) {
                                    IHavePaidButDoctorHasNotResponded iHavePaidButDoctorHasNotRespondedDialog = new IHavePaidButDoctorHasNotResponded(activity, consultation);
                                    iHavePaidButDoctorHasNotRespondedDialog.setCancelable(true);
                                    iHavePaidButDoctorHasNotRespondedDialog.show();
                                } else {
                                    sendIssueReport(consultation.getConsultationId(), category + ": " + issueTopic, query, activity);
                                }
                                break;
                            case "CC":
                                sendIssueReport(consultation.getConsultationId(), category + ": " + issueTopic, query, activity);
                                break;
                            case "NP":
                                // Only indexes 0 and 2 of the not-paid array open information
                                // dialogs; everything else, including "Other issue", is reported.
                                if (issueTopic.equalsIgnoreCase(npQuestions[0])) {
                                    HowDoIMakePaymentDialog howDoIMakePaymentDialog = new HowDoIMakePaymentDialog(activity, consultation);
                                    howDoIMakePaymentDialog.setCancelable(true);
                                    howDoIMakePaymentDialog.show();
                                } else if (issueTopic.equalsIgnoreCase(npQuestions[2])) {
                                    DoINeedToPayForThis iDoNeedToPayForThisDialog = new DoINeedToPayForThis(activity);
                                    iDoNeedToPayForThisDialog.setCancelable(true);
                                    iDoNeedToPayForThisDialog.show();
                                } else {
                                    sendIssueReport(consultation.getConsultationId(), category + ": " + issueTopic, query, activity);
                                }
                                break;
                        }
                        // Dismisses after every valid selection, whether it opened a dialog or
                        // sent a report. The validation toasts skip this, so the user can correct
                        // the input.
                        this.dismiss();
                    }
                }
                break;

            case R.id.txt_issue_cancel:
                this.dismiss();
                break;

            case R.id.feedback_close:
                this.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this window feature request to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.issue_report);
        // Stretches the dialog window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A failure to queue the open event is only logged, so the dialog still shows.
        try {
            RestAPIUtilsV2.saveEventForSync(new Event("DialogOpen", "ReportIssue", "onCreate", ApplicationValues.currentPatient.getId()));
        } catch (Exception e) {
            Lg.logException(e);
        }
        queryInput = (EditText) findViewById(R.id.lyt_query);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        cancelButton = (Button) findViewById(R.id.txt_issue_cancel);
        sendButton = (Button) findViewById(R.id.txt_issue_send);
        // Both buttons and the close icon send their clicks to this dialog's onClick.
        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        findViewById(R.id.feedback_close).setOnClickListener(this);

        optionOne = (RadioButton) findViewById(R.id.option_1);
        optionTwo = (RadioButton) findViewById(R.id.option_2);
        optionThree = (RadioButton) findViewById(R.id.option_3);
        optionFour = (RadioButton) findViewById(R.id.option_4);
        optionFive = (RadioButton) findViewById(R.id.option_5);
        optionSix = (RadioButton) findViewById(R.id.option_6);
        optionSeven = (RadioButton) findViewById(R.id.option_7);

        // Labels can only be set after the seven buttons are looked up above.
        updateOptionLabels();
    }

    /**
     * Both buttons are bound and given listeners in onCreate.
     */
    Button cancelButton;
    Button sendButton;
}
