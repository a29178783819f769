package com.quatevio.patients.app.screens;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.MainActivity;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectorTest {

    private JsonObject patient;

    @Before
    public void setUp() {
        BackendServer.start();
        patient = new JsonObject();
        patient.addProperty("phonenumber", "9876543210");
        BackendServer.store().insert("patients", patient);
        ApplicationValues.currentPatient.setId(patient.get("id").getAsString());
    }

    /** Opens the screen the way a caller does (LanguageSelector.launch) and returns it. */
    private static LanguageSelector launch(boolean isNewUser, String screen) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LanguageSelector.launch(caller, isNewUser, screen);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(LanguageSelector.class, intent).setup().get();
    }

    /** J02: on the first run (as MainActivity opens it) picking Hindi saves it, tells the server and goes back to MainActivity. */
    @Test
    public void firstRunPicksHindiAndReturnsToMain() throws InterruptedException {
        LanguageSelector selector = launch(true, "languageselector");
        Button proceed = selector.findViewById(R.id.btn_proceed);
        assertEquals(View.GONE, selector.findViewById(R.id.LinearToolbar).getVisibility());

        selector.findViewById(R.id.cv_hindi).performClick();
        assertEquals(Color.WHITE, ((TextView) selector.findViewById(R.id.tv_hindi)).getCurrentTextColor());
        assertEquals("Proceed", proceed.getText().toString());
        proceed.performClick();

        assertEquals("hi", LocaleHelper.getLanguage2(ApplicationValues.appContext));
        assertTrue(SharedPrefApp.getBoolean2(ApplicationValues.appContext, "languageSelected", false));
        assertEquals(MainActivity.class.getName(), shadowOf(selector).getNextStartedActivity().getComponent().getClassName());
        assertTrue(selector.isFinishing());
        await(() -> patient.has("language") ? true : null, 100);
        assertEquals("Hindi", patient.get("language").getAsString());
    }

    /** J02 (drawer's change of language): an existing user saves and goes back home. */
    @Test
    public void languageChangeSavesEnglishAndGoesHome() {
        LanguageSelector selector = launch(false, "languagechange");
        assertEquals(View.VISIBLE, selector.findViewById(R.id.LinearToolbar).getVisibility());

        selector.findViewById(R.id.cv_english).performClick();
        Button proceed = selector.findViewById(R.id.btn_proceed);
        assertEquals("Save", proceed.getText().toString());
        proceed.performClick();

        assertEquals("en", LocaleHelper.getLanguage2(ApplicationValues.appContext));
        assertEquals(HomeScreenNewActivity.class.getName(), shadowOf(selector).getNextStartedActivity().getComponent().getClassName());
        assertTrue(selector.isFinishing());
    }
}
