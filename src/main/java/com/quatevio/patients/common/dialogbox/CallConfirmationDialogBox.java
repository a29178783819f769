/*
 * Asks whether the user wants to consult the doctor by phone. Yes opens a
 * PhoneNumberConfirmationDialogBox that carries the stored phone number, doctor name, consultation
 * and reference. No only records the answer. Both answers report an event through
 * EventReporterUtilities and then dismiss this dialog, so the follow-up, when there is one, takes
 * its place. onCreate sets the title, message and button labels in code on a shared two-button
 * layout.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;

public class CallConfirmationDialogBox extends Dialog implements View.OnClickListener {
    public Button yesButton;
    public Button noButton;
    public Activity activity;
    TextView titleView, messageView;
    /**
     * The phone number, doctor name, consultation and reference are not read here; they are passed
     * unchanged to the next dialog.
     */
    String phoneNumber;
    String doctorName;
    Consultation consultation;
    String reference;

    protected CallConfirmationDialogBox() {
        super((Context) null);
    }

    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.dialog_button1:
                EventReporterUtilities.reportEvent("callconfirmation", "CALLDoc", "Button", "YES");

                // The follow-up is shown before this dialog is dismissed below. It is a separate
                // Dialog on the same activity, so closing this one leaves it open.
                Dialog customDialog = new PhoneNumberConfirmationDialogBox(activity,
                        phoneNumber, doctorName, consultation, reference);
                // Cancelable lets a back press close the follow-up without choosing.
                customDialog.setCancelable(true);
                customDialog.show();
                break;
            case R.id.dialog_button2:
                EventReporterUtilities.reportEvent("callconfirmation", "CALLDoc", "Button", "NO");
                break;
            // Any other id only falls through to the dismiss.
            default:
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_box2);
        this.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText("Call Doctor");
        messageView = (TextView) findViewById(R.id.dialog_message);
        messageView.setText("Do you wish to consult the Doctor over a phone call?");
        messageView.setVisibility(View.VISIBLE);
        yesButton = (Button) findViewById(R.id.dialog_button1);
        noButton = (Button) findViewById(R.id.dialog_button2);
        yesButton.setText("Yes");
        yesButton.setOnClickListener(this);
        noButton.setText("No");
        noButton.setOnClickListener(this);
        titleView.setTypeface(ApplicationValues.captionTypeface);
        messageView.setTypeface(ApplicationValues.captionTypeface);
        yesButton.setTypeface(ApplicationValues.captionTypeface);
        noButton.setTypeface(ApplicationValues.captionTypeface);
    }
}
