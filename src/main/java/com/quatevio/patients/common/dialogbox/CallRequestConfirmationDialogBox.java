/*
 * Shows a one-button acknowledgement that a call request was registered, with only the message and
 * an "Okay!" button visible. onClick dismisses whatever the view id, so a click on any view wired
 * to this listener closes the dialog.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;

public class CallRequestConfirmationDialogBox extends Dialog implements View.OnClickListener {

    public Button okButton;
    TextView titleView, messageView;

    protected CallRequestConfirmationDialogBox() {
        super((Context) null);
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
        setContentView(R.layout.custom_dialog_box1);
        this.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText("Call Request");
        messageView = (TextView) findViewById(R.id.dialog_message);
        messageView.setVisibility(View.VISIBLE);
        // LinkMovementMethod lets any link spans in the message respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText("Your request has been registered successfully. We will schedule a call with the Doctor soon.");
        okButton = (Button) findViewById(R.id.dialog_button);
        okButton.setText("Okay!");
        okButton.setOnClickListener(this);
        titleView.setTypeface(ApplicationValues.captionTypeface);
        // GONE removes the title from the layout and frees its space, so the "Call Request" text
        // set above is not displayed.
        titleView.setVisibility(View.GONE);
        messageView.setTypeface(ApplicationValues.captionTypeface);
        okButton.setTypeface(ApplicationValues.captionTypeface);
    }
}
