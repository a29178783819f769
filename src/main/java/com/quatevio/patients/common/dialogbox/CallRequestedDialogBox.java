/*
 * Shows a title-less notice with a single button that closes it. The title and message text come
 * from the layout, because onCreate only binds the views and sets their typeface. The constructor
 * stores the activity, phone number, doctor name and consultation in fields. onClick reacts only
 * to the dialog_button1 id.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.common.ApplicationValues;

public class CallRequestedDialogBox extends Dialog implements View.OnClickListener {
    public Button okButton;
    public Activity activity;
    TextView titleView, messageView;
    String phoneNumber;
    String doctorName;
    Consultation consultation;

    public CallRequestedDialogBox(Activity activity, String phoneNo, String doctorName,
                                  Consultation consultation) {
        super(activity);
        this.activity = activity;
        phoneNumber = phoneNo;
        this.doctorName = doctorName;
        this.consultation = consultation;
    }

    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            // Only this id dismisses. No dismiss follows the switch, so clicks from any other view
            // leave the dialog open.
            case R.id.dialog_button1:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Nothing sets text in code, so this layout alone decides what the notice says.
        setContentView(R.layout.custom_callrequested_dialog_box);
        this.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        okButton = (Button) findViewById(R.id.dialog_button1);
        okButton.setOnClickListener(this);
        titleView.setTypeface(ApplicationValues.captionTypeface);
        messageView.setTypeface(ApplicationValues.captionTypeface);
        okButton.setTypeface(ApplicationValues.captionTypeface);
    }

}
