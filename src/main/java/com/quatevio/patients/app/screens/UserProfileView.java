/*
 * Shows a read-only summary of the current patient's id, name, email and phone from
 * ApplicationValues.currentPatient. onCreate does the work once: it sets the layout, applies the
 * shared typefaces and copies the values into the text views, which nothing refreshes later; the
 * action bar's up arrow acts as back.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.UiUtils;

public class UserProfileView extends AppCompatActivity {


    ActionBar actionBar;
    TextView idText, nameText, phoneText, emailText;
    Activity activity;
    ApplicationValues appValues;
    String screenTag = "PROFILE_VIEW";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userprofileview);


        // Looks up the platform action bar title view by name; when no such view is found the
        // title keeps its default typeface.
        int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        TextView title = (TextView) getWindow().findViewById(titleId);
        if (title != null) {
            title.setTypeface(ApplicationValues.captionTypeface);
        }
        activity = this;
        appValues = (ApplicationValues) this.getApplication();
        Bundle bundle = getIntent().getExtras();

        actionBar = getSupportActionBar();
        actionBar.setTitle("User Profile");
        actionBar.setDisplayHomeAsUpEnabled(true);

        idText = findViewById(R.id.textViewUserID);
        nameText = findViewById(R.id.textViewUserName);
        phoneText = findViewById(R.id.textViewUserPhone);
        emailText = findViewById(R.id.textViewUserEmail);

        TextView specialityText = findViewById(R.id.textViewDocSpeciality);
        specialityText.setTypeface(ApplicationValues.bodyTypeface);


        idText.setTypeface(ApplicationValues.bodyTypeface);
        emailText.setTypeface(ApplicationValues.bodyTypeface);
        nameText.setTypeface(ApplicationValues.bodyTypeface);
        phoneText.setTypeface(ApplicationValues.bodyTypeface);

        // Shows getId here, while the edit screen labels the user by getPatId.
        idText.setText(ApplicationValues.currentPatient.getId());
        nameText.setText(ApplicationValues.currentPatient.getName());
        emailText.setText(ApplicationValues.currentPatient.getEmail());
        phoneText.setText(ApplicationValues.currentPatient.getPhonenumber());

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Passes message to UiUtils.showMessage when run, so message must be assigned before the task
     * runs.
     */
    static class ShowMessageTask implements Runnable {
        /**
         * @see Runnable#run()
         */
        @Override
        public void run() {
            UiUtils.showMessage(message);
        }

        String message;

    }
}
