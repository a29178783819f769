package com.quatevio.patients.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.quatevio.patients.app.MainActivity;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.medicalRecords.activity.MedicalRecords;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ParseDeepLinkActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    private static void verified(boolean verified) {
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", verified);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, verified);
    }

    /** Opens the link as Android hands a VIEW intent to ParseDeepLinkActivity; returns the screen it starts. */
    private static Intent open(String link) {
        ParseDeepLinkActivity activity = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * J04: a route under a "/deeplink" path is taken from its last segment and opens its screen; a
     * second link in the same process opens its screen too (home only follows a second resume of one
     * link screen).
     */
    @Test
    public void deeplinkPathOpensItsScreen() {
        verified(true);
        for (int link = 0; link < 2; link++) {
            Intent next = open("quatevio://app/deeplink/medicalRecord");
            assertEquals(MedicalRecords.class.getName(), next.getComponent().getClassName());
        }
    }

    /** J04: an unknown route goes to MainActivity with the link in its "deepLink" extra. */
    @Test
    public void unknownRouteGoesToMainWithTheLink() {
        verified(true);
        Intent next = open("quatevio://deeplink/noSuchRoute?x=1");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("quatevio://deeplink/noSuchRoute?x=1", next.getStringExtra("deepLink"));
    }

    /** J04: an unverified user's link is kept for after sign-in and the user is sent to MainActivity. */
    @Test
    public void unverifiedUserIsGatedAndTheLinkKept() {
        verified(false);
        Intent next = open("quatevio://deeplink/family");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("quatevio://deeplink/family", SharedPrefApp.getString2(ApplicationValues.appContext, "PREF_DEEPLINK", ""));
    }

    /** J04: links missing what their screen needs go home, and the link screen finishes. */
    @Test
    public void linksMissingTheirTargetGoHome() {
        verified(true);
        String home = HomeScreenNewActivity.class.getName();
        assertEquals(home, open("quatevio://app/newTest").getComponent().getClassName());
        assertEquals(home, open("quatevio://app/onePay?consultationId=999").getComponent().getClassName());
    }
}
