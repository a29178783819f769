package com.quatevio.patients.app.gold.store.goldmembership;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** J24: for a gold member the gold package link opens the membership page, which loads the membership. */
@RunWith(RobolectricTestRunner.class)
public class GoldMembershipTest {

    @Test
    public void goldLinkOpensMembershipForMember() throws InterruptedException {
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveDefaultBoolean("PREF_IS_USER_GOLD", true);
        ApplicationValues.currentPatient.setPatId("2401");
        JsonObject membership = JsonParser.parseString("{patientId: '2401', type: 'gold', active: 'true', savedAmount: '450',"
                + " count: {used: 3, total: 10}}").getAsJsonObject();
        BackendServer.store().insert("memberships", membership);
        ParseDeepLinkActivity link = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://app/package?name=quatevio-gold"))).setup().get();
        Intent next = shadowOf(link).getNextStartedActivity();
        assertEquals(GoldMembershipActivity.class.getName(), next.getComponent().getClassName());

        GoldMembershipActivity page = Robolectric.buildActivity(GoldMembershipActivity.class, next).setup().get();
        await(() -> GoldPreferences.getStringPref("GOLD_TOTAL").isEmpty() ? null : true, 100);
        // the page keeps what the backend holds of the membership
        assertEquals("3", GoldPreferences.getStringPref("GOLD_USED"));
        assertEquals("10", GoldPreferences.getStringPref("GOLD_TOTAL"));
        assertEquals("450", GoldPreferences.getStringPref("GOLD_SAVEDAMOUNT"));
        SharedPrefApp.saveDefaultBoolean("PREF_IS_USER_GOLD", false);
    }
}
