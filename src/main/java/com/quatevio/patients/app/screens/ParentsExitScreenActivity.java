/*
 * Offers three choices: view a sample report, go on to enter parents' phone numbers, or decline.
 * Each creation logs a sync event and stores the current time under LAST_PARENTS_OPEN_TIME.
 * Declining and back both open the home screen and finish. Choosing help starts
 * ParentDetailsActivity and finishes this screen. The sample report opens on top and leaves this
 * screen in place underneath.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;

public class ParentsExitScreenActivity extends AppCompatActivity implements View.OnClickListener {

    private AppCompatTextView viewSampleReportButton, helpMyParentsButton, noHelpButton;

    public void dismissScreen() {
        Utilities.openHomeScreen(ParentsExitScreenActivity.this);
        ParentsExitScreenActivity.this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_sample_report:
                // This screen is not finished here, so returning from the report comes back to
                // these three choices.
                ParentsSampleReportActivity.launch(this);
                break;
            case R.id.help_my_parents:
                ParentDetailsActivity.start(ParentsExitScreenActivity.this);
                ParentsExitScreenActivity.this.finish();
                break;
            case R.id.they_dont_need_help:
                dismissScreen();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parents_exit_screen);

        RestAPIUtilsV2.saveEventForSync(new Event("ScreenOpened", "ParentsExitScreenActivity",
                ApplicationValues.getAppVersion(),
                ApplicationValues.currentPatient.getId()));

        // Stores milliseconds since the epoch. It runs on every creation, including when the
        // activity is recreated, so the stored value is the latest open time, not the first.
        SharedPrefApp.saveLong(ApplicationValues.appContext, "LAST_PARENTS_OPEN_TIME", System.currentTimeMillis());

        viewSampleReportButton = (AppCompatTextView) findViewById(R.id.view_sample_report);
        helpMyParentsButton = (AppCompatTextView) findViewById(R.id.help_my_parents);
        noHelpButton = (AppCompatTextView) findViewById(R.id.they_dont_need_help);
        viewSampleReportButton.setOnClickListener(this);
        helpMyParentsButton.setOnClickListener(this);
        // ORs in the underline flag so the existing paint flags are kept, not replaced.
        noHelpButton.setPaintFlags(noHelpButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        noHelpButton.setOnClickListener(this);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ParentsExitScreenActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back behaves like declining, going home instead of to the previous screen.
        dismissScreen();
    }
}
