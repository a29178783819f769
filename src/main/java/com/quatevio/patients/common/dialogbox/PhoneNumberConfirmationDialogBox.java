/*
 * Lets the user check or edit the phone number used for a doctor callback. onCreate fills the
 * field from the current user's profile. Confirm checks the length, logs, sends a callback request
 * through RestAPIUtilsV2 and opens a CallRequestedDialogBox, while Cancel only logs. The
 * consultation may be null; its topic is then passed on as null.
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
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;

public class PhoneNumberConfirmationDialogBox extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    TextView titleView, messageView;
    EditText phoneEditText;
    public Button confirmButton, cancelButton;
    /**
     * The profile number as a string, or null when the profile has none. It is sent with the
     * request alongside the typed number.
     */
    String phoneNumber;
    String doctorServerId;
    String consultationServerId;
    /**
     * May be null, and PhoneConsultationDialogBox does pass null.
     */
    Consultation consultation;
    String localConsultationId;

    public PhoneNumberConfirmationDialogBox(Activity activity,
                                            String doctorServerId, String consultationServerId,
                                            Consultation consultation, String localConsultationId) {
        super(activity);
        this.activity = activity;
        this.doctorServerId = doctorServerId;
        this.consultationServerId = consultationServerId;
        this.consultation = consultation;
        this.localConsultationId = localConsultationId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_phone1:

                // Only the length is checked. Fewer than 10 characters keeps the dialog open with
                // an error, and 10 or more are accepted whether digits or not. Example: "98765"
                // fails and "98765432101" passes.
                if (phoneEditText.getText().length() < 10) {
                    phoneEditText.requestFocus();
                    phoneEditText.setError("10 digit number");
                    return;

                }

                EventReporterUtilities.reportEvent(
                        "phoneNumberconfirmation",
                        "CALLDoc", "Button",
                        "YES");

                // Sends the number typed in the field and the profile number, plus the topic, the
                // doctor id and the consultation.
                RestAPIUtilsV2.requestCallBack(phoneEditText.getText().toString(),
                        consultation != null ? consultation.getTopic() : null, doctorServerId, phoneNumber,
                        consultation, "");

                // The call-requested dialog is shown before this one is dismissed.
                Dialog dialog = new CallRequestedDialogBox(activity,
                        consultation != null ? consultation.getTopic() : null,
                        consultationServerId, consultation);
                dialog.setCancelable(true);
                dialog.show();
                dismiss();

                break;

            case R.id.dialog_button_phone2:
                EventReporterUtilities.reportEvent("phoneNumberconfirmation",
                        "CALLDoc", "Button",
                        "NO");
                dismiss();
                break;
            default:
                break;
        }
        // Reached after Confirm or Cancel; the early return above skips it when the length check
        // fails.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phoneconfirm_dialog_box);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText("Confirm Phone Number");
        messageView = (TextView) findViewById(R.id.dialog_message);
        messageView
                .setText("Please ensure your mobile number is correctly entered below.");
        messageView.setVisibility(View.VISIBLE);

        confirmButton = (Button) findViewById(R.id.dialog_button_phone1);
        cancelButton = (Button) findViewById(R.id.dialog_button_phone2);
        confirmButton.setText("Confirm");
        confirmButton.setOnClickListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(this);

        titleView.setTypeface(ApplicationValues.appTypeface);
        messageView.setTypeface(ApplicationValues.appTypeface);
        confirmButton.setTypeface(ApplicationValues.appTypeface);
        cancelButton.setTypeface(ApplicationValues.appTypeface);

        phoneEditText = (EditText) findViewById(R.id.phoneText);
        // A missing profile number stays null rather than becoming the text "null".
        phoneNumber = ApplicationValues.currentUser.getPhonenumber() != null
                ? "" + ApplicationValues.currentUser.getPhonenumber() : null;

        // "NA" in any letter case counts as no number and leaves the field empty.
        if (phoneNumber != null && !phoneNumber.equalsIgnoreCase("NA"))
            phoneEditText.setText(phoneNumber);
        else
            phoneEditText.setText("");

        // Dims the cancel button to half opacity while pressed and restores it on release.
        // Returning false lets the click still reach onClick.
        cancelButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    cancelButton.setAlpha(1f);

                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cancelButton.setAlpha(0.5f);

                }
                return false;
            }
        });
    }

}
