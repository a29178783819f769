package com.quatevio.patients.app;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.screens.LanguageSelector;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** J01: the launcher routes a first run to language selection and a verified user to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRoutingTest {

    /** Runs the splash delay, then waits (up to 10 s) for the backend's answers until a screen starts. */
    private static String nextScreenAfterSplash() throws InterruptedException {
        BackendServer.start();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return await(() -> shadowOf(main).getNextStartedActivity(), 200).getComponent().getClassName();
    }

    @Test
    public void firstRunGoesToLanguageSelection() throws InterruptedException {
        assertEquals(LanguageSelector.class.getName(), nextScreenAfterSplash());
    }

    @Test
    public void backDuringTheSplashOpensNothing() throws InterruptedException {
        BackendServer.start();
        ApplicationValues.defaultDelay = 2000;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertNull(await(() -> shadowOf(main).getNextStartedActivity(), 20));
    }

    @Test
    public void verifiedUserWithConsultationsGoesHome() throws InterruptedException {
        Context context = ApplicationValues.appContext;
        SharedPrefApp.saveBoolean(context, "languageSelected", true);
        SharedPrefApp.saveBoolean(context, "isVerified", true);
        SharedPrefApp.saveBoolean(context, "staticMessageInserted", true);
        SharedPrefApp.saveDefaultString("access_token", "token-1");
        Consultation consultation = new Consultation();
        consultation.setConsultationId("101");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        assertEquals(HomeScreenNewActivity.class.getName(), nextScreenAfterSplash());
    }
}
