/*
 * Shows a title-less popup on a transparent background that welcomes a patient who joined on a
 * doctor's invitation, names that doctor and says the doctor was added to the favourite panel.
 * onCreate fills all the text from the constructor arguments, and the single OK button only
 * dismisses the dialog.
 */
package com.quatevio.patients.common.DialogBox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;

public class DocsMateDialogBox extends Dialog implements View.OnClickListener {

    private Activity activity;
    private String doctorName, doctorGender;
    private TextView titleView, messageView, doctorNameView, bottomMessageView;
    private Button okButton;

    public DocsMateDialogBox(Activity activity, String doctorName, String doctorGender) {
        super(activity);
        this.activity = activity;
        this.doctorName = doctorName;
        this.doctorGender = doctorGender;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own drawing show in place of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.custom_docsmate_popup);

        titleView = (TextView)findViewById(R.id.docsmate_title);
        titleView.setTypeface(ApplicationValues.headingTypeface);
        messageView = (TextView)findViewById(R.id.docsmate_message);
        messageView.setTypeface(ApplicationValues.bodyTypeface);
        doctorNameView = (TextView)findViewById(R.id.docsmate_doctor_name);
        doctorNameView.setTypeface(ApplicationValues.headingTypeface);
        bottomMessageView = (TextView)findViewById(R.id.docsmate_message_bottom);
        bottomMessageView.setTypeface(ApplicationValues.bodyTypeface);
        okButton = (Button)findViewById(R.id.docsmate_ok);
        okButton.setTypeface(ApplicationValues.headingTypeface);

        String message= "Thank you for joining MediLink on invitation of ";
        String bottomMessage= "";
        // A missing or blank name falls back to "Doctor". The field itself is overwritten, so
        // later reads also see the fallback.
        if(doctorName == null || doctorName.trim().isEmpty()){
            doctorName= "Doctor";
        }

        doctorNameView.setText(doctorName);
        bottomMessage= bottomMessage + "We have added ";
        // Null, blank or "Male" in any case gives "him", and anything else gives "her". For
        // example, gender "female" yields "We have added her to your favourite Doctor panel."
        if(doctorGender == null || doctorGender.trim().isEmpty() || doctorGender.equalsIgnoreCase("Male")){
            bottomMessage= bottomMessage + "him ";
        }else{
            bottomMessage= bottomMessage + "her ";
        }
        bottomMessage= bottomMessage + "to your favourite Doctor panel.";

        // The invitation text is fixed, and the doctor's name goes into its own view.
        messageView.setText(message);
        bottomMessageView.setText(bottomMessage);
        titleView.setText("Welcome to MediLink!");

        okButton.setOnClickListener(this);

    }

    /**
     * Only the OK button has this listener, so its click just closes the popup.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

}
