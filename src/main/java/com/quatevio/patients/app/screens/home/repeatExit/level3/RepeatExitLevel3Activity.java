/*
 * Final step of the repeat-exit flow, offering a button that calls support and a button that
 * defers the call. Deferring posts a sticky RepeatExitEvent with result code 0 and closes this
 * screen, and earlier screens that subscribe to that event use it to close themselves too. Leaving
 * by back or the toolbar icon posts nothing, so the previous screen stays open.
 */
package com.quatevio.patients.app.screens.home.repeatExit.level3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.screens.home.repeatExit.RepeatExitEvent;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.databinding.ActivityRepeatExitLevel3Binding;

public class RepeatExitLevel3Activity extends AppCompatActivity {

    ActivityRepeatExitLevel3Binding binding;

    private void setUpListeners() {
        // The label is the support number with two leading spaces; ApplicationValues supplies both
        // the number and the dialing done in callSupport.
        binding.callButton.setText("  " + ApplicationValues.getSupportNumber());
        binding.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporterUtilities.logEvent("event_call_now", "", "", RepeatExitLevel3Activity.class.getSimpleName());

                ApplicationValues.callSupport(RepeatExitLevel3Activity.this);
            }
        });
        binding.waitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporterUtilities.logEvent("event_call_later", "", "", RepeatExitLevel3Activity.class.getSimpleName());
                // Posted sticky so the level-2 screen, stopped underneath, receives it when it
                // registers again in onStart. Result code 0 is the value it checks before
                // finishing.
                App.getEventBus().postSticky(new RepeatExitEvent(0));
                finish();
            }
        });
    }

    /**
     * Takes no extras, so this screen looks the same whichever level-2 path opened it.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, RepeatExitLevel3Activity.class);
        activity.startActivity(i);

    }

    private void initToolbar() {

        // The binding's toolbar becomes the action bar with an empty title, and its close icon
        // goes through onBackPressed so the back event is logged.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        binding.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_close_bdbdbd));
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventReporterUtilities.logEvent("event_go_back", "", "", RepeatExitLevel3Activity.class.getSimpleName());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_repeat_exit_level3);
        initToolbar();
        setUpListeners();
    }
}
