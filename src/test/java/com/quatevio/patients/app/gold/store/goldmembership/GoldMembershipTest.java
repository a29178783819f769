package com.quatevio.patients.app.gold.store.goldmembership;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatevio.patients.R;
import com.quatevio.patients.TestWaits;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/**
 * J24: for a gold member the gold package link opens the membership page, which loads the
 * membership; its cancel button (the cancel experiment) cancels it on the backend, with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldMembershipTest {

    @Test
    public void goldLinkOpensMembershipForMember() throws InterruptedException {
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveDefaultBoolean("PREF_IS_USER_GOLD", true);
        ApplicationValues.currentPatient.setPatId("2401");
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap("QUATEVIO_GOLD_EXPERIMENTS",
                "{\"CANCEL_GOLD_MEMBERSHIP\": {\"isRunning\": true}}"));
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
        // and lists the gold benefits that the Realtime Database holds for the page
        assertEquals(Boolean.TRUE, await(() -> TestWaits.shows(page.findViewById(R.id.leftList), "Free follow-ups with the same doctor") ? true : null, 50));

        page.findViewById(R.id.btn_cancel_membership).performClick();
        CancelGoldMembership cancel = Robolectric.buildActivity(CancelGoldMembership.class, shadowOf(page).getNextStartedActivity()).setup().get();
        cancel.findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
        View sheet = CancelMembershipReasonBottomSheet.getInstance().getView();
        ((EditText) sheet.findViewById(R.id.edt_reason)).setText("Moving abroad");
        sheet.findViewById(R.id.btn_cancel).performClick();
        assertEquals("false", await(() -> membership.get("active").getAsString().equals("true") ? null : membership.get("active").getAsString(), 100));
        assertEquals("Moving abroad", membership.get("cancelReason").getAsString());
        SharedPrefApp.saveDefaultBoolean("PREF_IS_USER_GOLD", false);
    }

    /** A 99 subscriber whose packages were fetched lately, without the one-month package, still gets the page. */
    @Test
    public void pageOpensWithoutTheOneMonthPackage() {
        BackendServer.start();
        SharedPrefApp.saveDefaultBoolean("GOLD_99_SUBSCRIPTION", true);
        SharedPrefApp.saveLong(ApplicationValues.appContext, "packageBaseInfoFetchedTime", System.currentTimeMillis());
        GoldMembershipActivity page = Robolectric.buildActivity(GoldMembershipActivity.class).setup().get();
        assertEquals(Boolean.TRUE, TestWaits.shows(page.getWindow().getDecorView(), "Cancel my subscription"));
    }

    @After
    public void clearRemoteConfig() {
        ApplicationValues.remoteConfig.setDefaults(Collections.emptyMap());
    }
}
