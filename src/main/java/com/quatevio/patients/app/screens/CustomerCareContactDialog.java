/*
 * Shows a dialog without a title, on a transparent window background, with a message and a single
 * okay button. Pressing the button dismisses the dialog and then records a CtaClick event,
 * carrying the message and the current patient's id, through RestAPIUtilsV2.saveEventForSync.
 */
package com.quatevio.patients.app.screens;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;

public class CustomerCareContactDialog extends Dialog implements View.OnClickListener {
    private TextView supportText;
    private Button okayButton;
    private String message;

    public CustomerCareContactDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    private void reportCtaClick() {
        // Reads ApplicationValues.currentPatient when the button is clicked, so a current patient
        // must be set at that moment.
        Event event = new Event("CtaClick", "CustomerCareContactDialog", message, ApplicationValues.currentPatient.getId());
        RestAPIUtilsV2.saveEventForSync(event);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        reportCtaClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The feature is requested before setContentView, because a window refuses feature
        // requests once content is set.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_customer_care_contact_dialog);
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
        okayButton = (Button) findViewById(R.id.okay_button);
        okayButton.setOnClickListener(this);
        supportText = (TextView) findViewById(R.id.customer_support_text);
        supportText.setText(message);
    }
}
