/*
 * Asks whether to book an appointment to meet the doctor at the clinic. Yes posts the given
 * Message through RestAPIUtilsV2, reports the answer, and opens a non-cancelable
 * ClinicRequestConfirmationDialogBox. No only reports the answer. Either way this dialog dismisses
 * itself after the switch, leaving the confirmation on screen when one was opened.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;

public class ClinicConsultationDialogBox extends Dialog implements View.OnClickListener {

    public Button yesButton;
    public Button noButton;
    public Activity activity;
    TextView titleView, messageView;
    Message message;

    public ClinicConsultationDialogBox(Activity activity, Message message) {
        super(activity);
        this.activity = activity;
        this.message = message;
    }

    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.dialog_button1:
                // The confirmation is shown right after postMessage returns, and no outcome from
                // it is checked here.
                RestAPIUtilsV2.postMessage(message);
                EventReporterUtilities.reportEvent("clinicConsultationconfirmation", "ClinicDoc", "Button", "YES");
                Dialog customDialog = new ClinicRequestConfirmationDialogBox(activity);
                // Not cancelable, so a back press does not close the confirmation; the user has to
                // tap its button.
                customDialog.setCancelable(false);
                customDialog.show();
                break;
            case R.id.dialog_button2:
                EventReporterUtilities.reportEvent("clinicConsultationconfirmation", "ClinicDoc", "Button", "No");
                break;
            // Any other id only reaches the dismiss below.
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
        titleView.setText("ExampleApp");
        messageView = (TextView) findViewById(R.id.dialog_message);
        messageView.setVisibility(View.VISIBLE);
        // LinkMovementMethod lets any link spans in the message respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText("Do you want to book appointment to meet the doctor in his clinic?");
        yesButton = (Button) findViewById(R.id.dialog_button1);
        yesButton.setText("Yes");
        yesButton.setOnClickListener(this);
        noButton = (Button) findViewById(R.id.dialog_button2);
        noButton.setText("No");
        noButton.setOnClickListener(this);
        titleView.setTypeface(ApplicationValues.captionTypeface);
        messageView.setTypeface(ApplicationValues.captionTypeface);
        // noButton is not given the caption typeface here, so it keeps the font from the layout.
        yesButton.setTypeface(ApplicationValues.captionTypeface);
    }
}
