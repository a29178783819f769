/*
 * Shows a one-button acknowledgement after a clinic appointment request, telling the user the
 * request was registered. The title is set and then hidden, so only the message and an "Okay!"
 * button appear. onClick has no cases in its switch, so any click routed to it dismisses the
 * dialog.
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
import com.quatevio.patients.common.ApplicationValues;

public class ClinicRequestConfirmationDialogBox extends Dialog implements View.OnClickListener {

    public Button okButton;
    public Activity activity;
    TextView titleView, messageView;

    /**
     * The activity is the Dialog's context and is also kept in a public field.
     */
    public ClinicRequestConfirmationDialogBox(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Same single-button layout as the call-request acknowledgement; only the texts set below
        // differ.
        setContentView(R.layout.custom_dialog_box1);
        this.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText("Call Request");
        messageView = (TextView) findViewById(R.id.dialog_message);
        messageView.setVisibility(View.VISIBLE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText("Your request has been registered successfully.");
        okButton = (Button) findViewById(R.id.dialog_button);
        okButton.setText("Okay!");
        okButton.setOnClickListener(this);

        titleView.setTypeface(ApplicationValues.captionTypeface);
        // GONE frees the title's space, so the "Call Request" text above is not displayed.
        titleView.setVisibility(View.GONE);
        messageView.setTypeface(ApplicationValues.captionTypeface);
        okButton.setTypeface(ApplicationValues.captionTypeface);
    }
}
