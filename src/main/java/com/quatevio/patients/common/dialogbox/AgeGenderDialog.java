/*
 * Collects an age and a gender in a title-less popup and returns them through the IAgeGender
 * callback when Done is tapped. onCreate inflates the layout and binds the views that onClick
 * reads, so the dialog must be shown before any click can arrive. onClick checks the age first and
 * then the gender. Only when both pass does it call the listener with success true and dismiss the
 * dialog.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.quatevio.patients.R;

public class AgeGenderDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private Button doneButton;
    private EditText ageEditText;
    private RadioGroup genderGroup;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private IAgeGender listener;
    /**
     * Both stay null until a valid Done click; each is set just before the listener call.
     */
    private String age = null;
    private String gender = null;

    public AgeGenderDialog(Activity activity, IAgeGender listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.done_button) {
            // Input such as "  " trims to empty and is rejected with an inline error on the field,
            // and the dialog stays open.
            if (ageEditText.getText().toString().trim().isEmpty()) {
                ageEditText.setError("Please enter the age");
                return;
            }
            age = ageEditText.getText().toString().trim();
            // getCheckedRadioButtonId returns -1 when nothing is selected, so a negative id means
            // no gender is chosen yet; a centred long toast asks for one.
            if (genderGroup.getCheckedRadioButtonId() < 0) {
                Toast toast = Toast.makeText(activity, "Please select a gender", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            switch (genderGroup.getCheckedRadioButtonId()) {
                case R.id.male_radio:
                    gender = "Male";
                    break;
                case R.id.female_radio:
                    gender = "Female";
                    break;
                // Any other checked id falls back to "Male".
                default:
                    gender = "Male";
                    break;
            }
            // The listener runs before dismiss, so it gets the trimmed age and the gender label
            // while the dialog is still showing.
            listener.onAgeGenderChosen(true, age, gender);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_age_gender_popup);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        ageEditText = (EditText) findViewById(R.id.age_et);
        genderGroup = (RadioGroup) findViewById(R.id.gender_rg);
        maleRadio = (RadioButton) findViewById(R.id.male_radio);
        femaleRadio = (RadioButton) findViewById(R.id.female_radio);
        doneButton = (Button) findViewById(R.id.done_button);
        doneButton.setOnClickListener(this);
    }

    public interface IAgeGender {
        void onAgeGenderChosen(boolean success, String age, String gender);
    }
}
