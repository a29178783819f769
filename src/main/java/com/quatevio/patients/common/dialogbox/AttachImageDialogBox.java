/*
 * Shows a title-less prompt with a camera button and a cancel button, and reports which one was
 * tapped along with the given consultation. The host activity must be a ChatScreen, because the
 * camera choice casts it and calls its openCamera. onCreate binds the two text views and the two
 * buttons and gives them the shared caption typeface. onClick then routes on the view id, and the
 * dialog closes after either choice.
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
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;

public class AttachImageDialogBox extends Dialog implements View.OnClickListener{

    private TextView titleView;
    private TextView messageView;
    private Button cancelButton;
    private Button cameraButton;
    private Activity activity;
    private Consultation consultation;

    /**
     * Passes a null context to Dialog; only the two-argument constructor stores the activity and
     * consultation that onClick reads.
     */
    protected AttachImageDialogBox() {
        super((Context) null);
    }

    public AttachImageDialogBox(Activity activity, Consultation consultation) {
        super(activity);
        this.activity = activity;
        this.consultation = consultation;
    }

    @Override
    public void onClick(View v) {
        // Routing is by view id; every path reaches the dismiss after the switch, so any click
        // closes the dialog.
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                BaseActivity.postEvent("dermaCancelClicked", "Button", "chatScreenAutoDialog", consultation);
                break;
            // The cast throws ClassCastException if the dialog was created from an activity other
            // than ChatScreen.
            case R.id.dialog_ai_camera:
                ((ChatScreen) activity).openCamera();
                BaseActivity.postEvent("dermaCameraClicked", "Button", "chatScreenAutoDialog", consultation);
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_attach_image_dialog_box);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        titleView = findViewById(R.id.dialog_ai_title);
        titleView.setTypeface(ApplicationValues.captionTypeface);
        titleView.setVisibility(View.VISIBLE);
        messageView = (TextView) findViewById(R.id.dialog_ai_message);
        messageView.setTypeface(ApplicationValues.captionTypeface);
        messageView.setVisibility(View.VISIBLE);

        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        cancelButton.setTypeface(ApplicationValues.captionTypeface);
        cancelButton.setVisibility(View.VISIBLE);
        cameraButton = (Button) findViewById(R.id.dialog_ai_camera);
        cameraButton.setOnClickListener(this);
        cameraButton.setTypeface(ApplicationValues.captionTypeface);
        cameraButton.setVisibility(View.VISIBLE);

    }
}
