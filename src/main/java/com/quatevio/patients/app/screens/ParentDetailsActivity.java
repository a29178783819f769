/*
 * Asks for a father's and a mother's phone number and sends each valid one to the server as a
 * family member of the current patient. Two text watchers re-check both fields on every edit, so
 * the submit button is enabled only while at least one field holds exactly ten digits. Submitting
 * sends one post per valid number, shows ParentsFinalDialog and records a sync event. Confirming
 * or cancelling that dialog opens the home screen and finishes. Back goes to
 * ParentsExitScreenActivity instead.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.dialogbox.ParentsFinalDialog;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own click, dialog-OK and dialog-cancel listener, so the cross button, OK and cancel
 * all end in closeScreen.
 */
public class ParentDetailsActivity extends AppCompatActivity implements View.OnClickListener, ParentsFinalDialog.OnOkClicked, DialogInterface.OnCancelListener {

    private AppCompatTextView submitButton;
    private AppCompatEditText fathersPhoneInput, mothersPhoneInput;
    private AppCompatImageView crossButton;

    /**
     * Opens the home screen first and then finishes this one. It is shared by the cross button and
     * both dialog outcomes.
     */
    private void closeScreen() {
        Utilities.openHomeScreen(ParentDetailsActivity.this);
        finish();
    }

    TextWatcher fathersPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the mother's field fresh on each change, so the check always covers both
            // numbers, not just the one being edited.
            String mothersPhone = mothersPhoneInput.getText().toString();
            String fathersPhone = s.toString();
            updateSubmitState(fathersPhone, mothersPhone);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    TextWatcher mothersPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors the father's watcher, with the roles of the two fields swapped.
            String mothersPhone = s.toString();
            String fathersPhone = fathersPhoneInput.getText().toString();
            updateSubmitState(fathersPhone, mothersPhone);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Enables submit when either number is all digits and exactly ten long; the other may be empty
     * or invalid. isDigitsOnly is true for an empty string, so the length test is what rejects "".
     * For example, "9876543210" passes, but "98765 43210" fails on the space and "+919876543210"
     * fails on the plus sign and its length.
     */
    private void updateSubmitState(String fathersPhone, String mothersPhone) {
        if (
                (TextUtils.isDigitsOnly(mothersPhone) && mothersPhone.length() == 10) ||
                        TextUtils.isDigitsOnly(fathersPhone) && fathersPhone.length() == 10) {
            submitButton.setEnabled(true);
            submitButton.setBackgroundColor(Color.parseColor("#e4345e"));
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundColor(Color.parseColor("#727272"));
        }
    }

    /**
     * Posts one relation and number to addMemberUrl, together with the current patient's id, age
     * and gender. The call returns at once, and every callback only logs, so a failed registration
     * is neither shown to the user nor retried. An exception while building the request, such as a
     * null current patient, is printed and swallowed.
     */
    public void registerParentNumbers(final String relation, final String phoneNumber) {
        try {
            List<NameValuePair> apiParamsList = new ArrayList<>();
            apiParamsList.add(new BasicNameValuePair("patientId", ApplicationValues.currentPatient.getId()));
            apiParamsList.add(new BasicNameValuePair("age", ApplicationValues.currentPatient.getAge()));
            apiParamsList.add(new BasicNameValuePair("gender", ApplicationValues.currentPatient.getGender()));
            apiParamsList.add(new BasicNameValuePair("relation", relation));
            apiParamsList.add(new BasicNameValuePair("phonenumber", phoneNumber));

            App.getNetworkClient().postWithParams(RestAPIUtilsV2.addMemberUrl, apiParamsList,
                    new DANetworkInterface() {
                        @Override
                        public void onError(int errorCode) {
                            Lg.logWarning(ParentDetailsActivity.class.getSimpleName(),
                                    String.valueOf(errorCode));
                        }

                        @Override
                        public void onResult(int method, Object resultObject) {
                            Lg.logWarning(ParentDetailsActivity.class.getSimpleName(),
                                    method + " " + resultObject);
                        }

                        @Override
                        public void onResponse(DANetworkResponse response) {
                            Lg.logWarning(ParentDetailsActivity.class.getSimpleName(),
                                    response.data);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not go home. It opens the exit screen, whose "help my parents" choice can
        // start this screen again.
        ParentsExitScreenActivity.start(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cross:
                closeScreen();
                break;
            case R.id.submit_button:
                if (submitButton.isEnabled()) {
                    String fathersPhone = fathersPhoneInput.getText().toString();
                    String mothersPhone = mothersPhoneInput.getText().toString();
                    if (TextUtils.isEmpty(fathersPhone) && TextUtils.isEmpty(mothersPhone)) {
                        Toast.makeText(this, "Please enter number of one of your parents to continue", Toast.LENGTH_LONG).show();
                        fathersPhoneInput.setError("Please enter the number of one of your parents to continue");
                        fathersPhoneInput.requestFocus();
                    }
                    // Only a field that passes the ten-digit check is sent.
                    if (TextUtils.isDigitsOnly(fathersPhone) && fathersPhone.length() == 10) {
                        registerParentNumbers("Father", fathersPhone);
                    }
                    if (TextUtils.isDigitsOnly(mothersPhone) && mothersPhone.length() == 10) {
                        registerParentNumbers("Mother", mothersPhone);
                    }
                    // The dialog opens without waiting for either post, whether or not they
                    // succeed. Its OK and cancel both lead to closeScreen through the listeners
                    // set here.
                    ParentsFinalDialog parentsFinalDialog = new ParentsFinalDialog(this, this);
                    parentsFinalDialog.setCancelable(true);
                    parentsFinalDialog.setCanceledOnTouchOutside(true);
                    parentsFinalDialog.setOnCancelListener(this);
                    parentsFinalDialog.show();

                    // Built from any non-empty field, valid or not, so an eight-digit entry that
                    // was never sent is still logged. Father "9876543210" with mother empty gives
                    // "Father: 9876543210". Mother alone gives " Mother: …", and trim removes the
                    // leading space.
                    String eventData = (TextUtils.isEmpty(fathersPhone)?"":"Father: " + fathersPhone) + (TextUtils.isEmpty(mothersPhone)?"":" Mother: " + mothersPhone);
                    RestAPIUtilsV2.saveEventForSync(new Event("ScreenAction",
                            "SubmitButtonClicked",
                            eventData.trim(),
                            ApplicationValues.currentPatient.getId()));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_details);
        submitButton = (AppCompatTextView) findViewById(R.id.submit_button);
        fathersPhoneInput = (AppCompatEditText) findViewById(R.id.fathers_ph_num);
        fathersPhoneInput.addTextChangedListener(fathersPhoneWatcher);
        mothersPhoneInput = (AppCompatEditText) findViewById(R.id.mothers_ph_num);
        mothersPhoneInput.addTextChangedListener(mothersPhoneWatcher);
        submitButton.setOnClickListener(this);
        crossButton = (AppCompatImageView) findViewById(R.id.cross);
        crossButton.setOnClickListener(this);
        // The watchers fire only on edits, so this call sets the disabled state before the user
        // types anything.
        updateSubmitState("", "");

        // Logs the screen opening with the app version. ApplicationValues.currentPatient must be
        // set before launch, or this throws.
        RestAPIUtilsV2.saveEventForSync(new Event("ScreenOpened",
                ParentDetailsActivity.class.getSimpleName(),
                ApplicationValues.getAppVersion(),
                ApplicationValues.currentPatient.getId()));

    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ParentDetailsActivity.class));
    }

    @Override
    public void onOkClicked() {
        closeScreen();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        closeScreen();
    }
}
