/*
 * Tells the user to check their internet connection, using the shared custom_dialog_box1 layout
 * with a visible title, a message and an Okay button that only closes the dialog. The activity
 * passed in is kept as the owner and plays no part in click handling.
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

public class NoInternetDialogBox extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    TextView titleView, messageView;

    public Button okButton;

    public NoInternetDialogBox(Activity a) {
        super(a);
        this.activity = a;
    }

    public void onClick(View v) {
        // The switch has only an empty default, so every click reaches the dismiss below,
        // whichever view was pressed.
        switch (v.getId()) {
            default:
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.custom_dialog_box1);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        titleView = findViewById(R.id.dialog_title);
        titleView.setText("Internet !");

        messageView = findViewById(R.id.dialog_message);
        messageView.setVisibility(View.VISIBLE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText("Kindly check your internet connection and try again.");

        okButton = findViewById(R.id.dialog_button);
        okButton.setText("Okay!");
        okButton.setOnClickListener(this);

        titleView.setTypeface(ApplicationValues.captionTypeface);
        messageView.setTypeface(ApplicationValues.captionTypeface);
        okButton.setTypeface(ApplicationValues.captionTypeface);

    }
}
