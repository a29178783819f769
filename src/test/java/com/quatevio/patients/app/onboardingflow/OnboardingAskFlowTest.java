package com.quatevio.patients.app.onboardingflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.quatevio.patients.TestWaits.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.quatevio.patients.R;
import com.quatevio.patients.TestWaits;
import com.quatevio.patients.app.coinsAndRewards.scratchview.ScratchView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.backend.BackendServer;

/** J10: with the onboarding flow on, an "ask" link loads the flow's module by name and opens its first step. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingAskFlowTest {

    @After
    public void flowOff() {
        SharedPrefApp.saveDefaultBoolean(DAExperimentController.CSAT_ON_BOARDING_FLOW_BACKEND_ENABLED, false);
        ApplicationValues.remoteConfig.setDefaults(Collections.emptyMap());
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

    /** A new user's unscratched referee coin pops up over the flow; scratched, it offers the services, and one opens. */
    @Test
    public void refereeCoinPopsUpAndOffersTheServices() throws InterruptedException {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("1");
        BackendServer.store().insert("coins", JsonParser.parseString("{coinId: 5, patientId: '1', status: 1, coinValue: 70,"
                + " purpose: 'referee', header: 'Scratch your coin', validFrom: '2026-01-01T00:00:00.000Z'}").getAsJsonObject());
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap("GROWTH_POD_EXPERIMENTS", "{REFERRAL_EXP_NEW_USERS: {isRunning: true}}"));
        OBFAskQueryActivity screen = Robolectric.buildActivity(OBFAskQueryActivity.class).setup().get();
        Dialog popup = await(ShadowDialog::getLatestDialog, 100);
        assertTrue(TestWaits.shows(popup.getWindow().getDecorView(), "Scratch your coin"));

        ((ScratchView) popup.findViewById(R.id.scratch_view)).reveal();
        View doctor = popup.findViewById(R.id.layout_services).findViewById(R.id.lin_talk_to_doctor_enabled);
        assertTrue(doctor.isShown());
        doctor.performClick();
        assertEquals(OBFAskQueryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
