package com.quatevio.patients.app.screens.askquery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.quatevio.patients.R;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** J09: an "ask" link opens the classic ask form filled in with the link's speciality, age and query. */
@RunWith(RobolectricTestRunner.class)
public class AskQueryEntryTest {

    @Test
    public void askLinkOpensTheFormFilledIn() {
        // the spinner calls its listener as on a device: after layout, and only when the selection changed
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, true);
        Activity link = Robolectric.buildActivity(ParseDeepLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("quatevio://app/ask?speciality=Dermatology&age=29&gender=female&query=Itchy%20rash"))).create().get();
        Intent form = shadowOf(link).getNextStartedActivity();
        assertEquals(com.quatevio.patients.app.screens.AskQuery.class.getName(), form.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(com.quatevio.patients.app.screens.AskQuery.class, form).create().start().postCreate(null).resume().get();
        assertEquals("Itchy rash", ((EditText) screen.findViewById(R.id.query)).getText().toString());
        assertEquals("29", ((EditText) screen.findViewById(R.id.age)).getText().toString());
        assertEquals("Skin problems", ((Spinner) screen.findViewById(R.id.spinnerSpeciality)).getSelectedItem());
    }
}
