package com.quatevio.patients.app.onboardingflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.Utilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** J10: with the onboarding flow on, an "ask" link loads the flow's module by name and opens its first step. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingAskFlowTest {

    @After
    public void flowOff() {
        SharedPrefApp.saveDefaultBoolean(DAExperimentController.CSAT_ON_BOARDING_FLOW_BACKEND_ENABLED, false);
    }

    @Test
    public void askLinkOpensTheOnboardingFlow() {
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, true);
        SharedPrefApp.saveDefaultBoolean(DAExperimentController.CSAT_ON_BOARDING_FLOW_BACKEND_ENABLED, true);
        Activity link = Robolectric.buildActivity(ParseDeepLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("quatevio://app/ask?speciality=Dermatology"))).create().get();
        Intent flow = shadowOf(link).getNextStartedActivity();
        assertEquals(OBFAskQueryActivity.class.getName(), flow.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(OBFAskQueryActivity.class, flow).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(com.quatevio.patients.R.string.enter_patient_details),
                ((TextView) screen.findViewById(com.quatevio.patients.R.id.tv_toolbar_title)).getText().toString());
    }
}
