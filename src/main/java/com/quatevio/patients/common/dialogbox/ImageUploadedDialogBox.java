/*
 * Confirms that a screenshot was sent. The title is hidden, so only the message and an Okay button
 * show. Pressing the button closes the dialog, sends the user to the home screen through Utilities
 * and finishes the owning activity, so that activity is gone once the message is acknowledged.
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
import com.quatevio.patients.common.Utilities;

public class ImageUploadedDialogBox extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    TextView titleView, messageView;

    public Button okButton;

    public ImageUploadedDialogBox(Activity a) {
        super(a);
        this.activity = a;

    }

    public void onClick(View v) {
        // There is no id check, so any view using this listener takes this path. dismiss comes
        // first so the dialog's window is removed before its activity finishes.
        dismiss();
        Utilities.openHomeScreen(activity);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.custom_dialog_box1);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        titleView = findViewById(R.id.dialog_title);
        titleView.setText("QuateVio Message");

        messageView = findViewById(R.id.dialog_message);
        messageView.setVisibility(View.VISIBLE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView
                .setText("Your screenshot has been sent to our team. We will get back to you within 15 minutes. We are sorry you have to wait.");

        okButton = findViewById(R.id.dialog_button);
        okButton.setText("Okay!");
        okButton.setOnClickListener(this);

        // The title is given a typeface and then hidden right after, leaving the message alone to
        // carry the content.
        titleView.setTypeface(ApplicationValues.captionTypeface);
        titleView.setVisibility(View.GONE);
        messageView.setTypeface(ApplicationValues.captionTypeface);
        okButton.setTypeface(ApplicationValues.captionTypeface);

    }
}
