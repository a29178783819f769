/*
 * Confirmation shown after an issue report succeeds: IssueReportingDialoBox opens it just before
 * dismissing itself. It uses the shared custom_dialog_box1 layout, hides its title and closes on
 * the Okay button with no further action. The activity it receives serves only as the dialog's
 * owner.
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

public class IssueReportedDialogBox extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    TextView titleView, messageView;

    public Button okButton;

    public IssueReportedDialogBox(Activity a) {
        super(a);
        this.activity = a;
    }

    public void onClick(View v) {
        // The switch has only a default branch, so a click on any view registered here simply
        // dismisses.
        switch (v.getId()) {
            default:
                dismiss();
                break;
        }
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
                .setText("Your issue has been registered with us. Our support team will help you at the earliest.");

        okButton = findViewById(R.id.dialog_button);
        okButton.setText("Okay!");
        okButton.setOnClickListener(this);

        titleView.setTypeface(ApplicationValues.captionTypeface);
        // Hidden after its text and typeface are set, so only the message and the button remain
        // visible.
        titleView.setVisibility(View.GONE);
        messageView.setTypeface(ApplicationValues.captionTypeface);
        okButton.setTypeface(ApplicationValues.captionTypeface);

    }
}
