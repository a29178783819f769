/*
 * Collects an issue about a consultation: the user picks one option from a radio group, may type
 * details, and Send posts both with the consultation id through RestAPIUtilsV2.reportIssue. On
 * success it opens IssueReportedDialogBox over the same activity and dismisses itself. A missing
 * choice, or "Other issue" with empty text, only shows a toast and leaves the dialog open.
 * Creating the dialog also records a DialogOpen event for sync, tagged with the current patient's
 * id.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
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

public class IssueReportingDialoBox extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;

    Button sendButton;
    Button cancelButton;

    /**
     * Its id is sent with every report; it is set once, in the constructor.
     */
    Consultation consultation;

    RadioGroup issueRadioGroup;
    RadioButton issueOption1;
    RadioButton issueOption2;
    RadioButton issueOption3;
    RadioButton issueOption4;
    RadioButton issueOption5;
    RadioButton issueOption6;
    RadioButton issueOption7;
    RadioButton issueOption8;
    RadioButton issueOption9;
    RadioButton issueOption10;

    RadioButton selectedRadioButton;

    EditText queryEditText;

    /**
     * Send reports the issue for consultation and shows its confirmation over activity.
     */
    protected IssueReportingDialoBox(Activity activity, Consultation consultation) {
        super(activity);
        this.activity = activity;
        this.consultation = consultation;
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txt_issue_cancel:
                dismiss();
                break;

            case R.id.txt_issue_send:
                // Read before validation so it can be checked for the "Other issue" case. It is
                // then sent as typed, including any surrounding spaces.
                String query = queryEditText.getText().toString();

                int selectedRadioId = issueRadioGroup
                        .getCheckedRadioButtonId();

                // getCheckedRadioButtonId returns -1 when nothing is checked; break keeps the
                // dialog open so the user can still choose.
                if (selectedRadioId == -1) {
                    UiUtils.showToast("Please select an issue");
                    break;
                }

                // The option's visible label, not its id, is what gets sent, so changing a radio
                // button's text changes both the reported value and the "Other issue" match below.
                String selectedIssue = ((RadioButton) findViewById(selectedRadioId))
                        .getText().toString();

                selectedRadioButton = ((RadioButton) findViewById(selectedRadioId));

                // The label match ignores case, and the query is trimmed only for this check. For
                // example, "Other Issue" with a query of "   " shows the toast, while any other
                // option can be sent with an empty query.
                if (selectedIssue.equalsIgnoreCase("Other issue")
                        && query.trim().length() == 0) {
                    UiUtils.showToast("Please explain the issue in the box below");
                    break;
                }

                // A failed report is printed and shown in a toast. No confirmation appears and this
                // dialog stays open.
                try {
                    RestAPIUtilsV2.reportIssue(
                            consultation.getConsultationId(), selectedIssue,
                            query);
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.showToast("Could not report the issue, please try again");
                    break;
                }

                // Built on the stored activity rather than on this dialog, so the confirmation
                // stays up after the dismiss that follows.
                new IssueReportedDialogBox(activity).show();
                dismiss();
                break;

            // Only the cancel and send buttons are registered, so this branch just closes the
            // dialog for any other view.
            default:
                dismiss();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.issue_report);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // A failure while building or saving the event, including a null current patient, is only
        // logged, so it never stops the dialog from opening.
        try {
            RestAPIUtilsV2.saveEventForSync(new Event("DialogOpen",
                    "ReportIssue", "onCreate",
                    ApplicationValues.currentPatient.getId()));
        } catch (Exception e) {
            Lg.logException(e);
        }

        issueOption1.setTypeface(ApplicationValues.captionTypeface);
        issueOption2.setTypeface(ApplicationValues.captionTypeface);
        issueOption3.setTypeface(ApplicationValues.captionTypeface);
        issueOption4.setTypeface(ApplicationValues.captionTypeface);
        issueOption5.setTypeface(ApplicationValues.captionTypeface);
        issueOption6.setTypeface(ApplicationValues.captionTypeface);
        issueOption7.setTypeface(ApplicationValues.captionTypeface);
        issueOption8.setTypeface(ApplicationValues.captionTypeface);
        issueOption9.setTypeface(ApplicationValues.captionTypeface);
        issueOption10.setTypeface(ApplicationValues.captionTypeface);

        queryEditText = findViewById(R.id.lyt_query);

        issueRadioGroup = findViewById(R.id.radio_group);

        cancelButton = findViewById(R.id.txt_issue_cancel);
        sendButton = findViewById(R.id.txt_issue_send);

        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        cancelButton.setTypeface(ApplicationValues.titleTypeface);
        sendButton.setTypeface(ApplicationValues.titleTypeface);

        // The touch listener only changes alpha: 0.5 on press and 1.0 on release. Returning false
        // leaves the event unconsumed, so the click listener set above still receives the tap.
        sendButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    sendButton.setAlpha(1.0f);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    sendButton.setAlpha(0.5f);

                }
                return false;
            }
        });

    }
}
