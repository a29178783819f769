package com.quatevio.patients.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatevio.patients.app.adapter.SideBarCustomModel;
import com.quatevio.patients.app.medicalRecords.activity.MedicalRecords;
import com.quatevio.patients.app.screens.EditAddressActivity;
import com.quatevio.patients.app.screens.WalletActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/** The rules that the jobs reached through Utilities rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Before
    public void startBackend() {
        BackendServer.start();
    }

    /** J32, J38: drawer items open their screens; the wallet falls back to WalletActivity. */
    @Test
    public void drawerItemsOpenTheirScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utilities.handleDrawerItemClick(activity, activity, SideBarCustomModel.DrawerItem.WALLET);
        assertEquals(WalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Utilities.handleDrawerItemClick(activity, activity, SideBarCustomModel.DrawerItem.MY_FOLDER);
        assertEquals(MedicalRecords.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** J31: the address form gets the extras under the names EditAddressActivity reads. */
    @Test
    public void editAddressGetsTheExtrasTheFormReads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utilities.openEditAddress(activity, "Edit", "key7", 3, "c1", "5", "Buy Medicines", "p9");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Edit", intent.getStringExtra("operation"));
        assertEquals("key7", intent.getStringExtra("addressKey"));
        assertEquals(3, intent.getIntExtra("LOCAL_ADDRESS_ID", -1));
        assertEquals("5", intent.getStringExtra("localConsultationId"));
    }

    /** J13: a refresh sent with the app's permission reaches the chat's registered receiver. */
    @Test
    public void chatRefreshReachesRegisteredReceiver() {
        final int[] received = {0};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0]++;
            }
        };
        Utilities.registerPatientListReceiver("test", receiver);
        Utilities.registerPatientListReceiver("test", receiver);
        Utilities.broadcastPatientListRefresh("test");
        ShadowLooper.idleMainLooper();
        assertEquals(1, received[0]);
        Utilities.unregisterReceiverSafely(receiver);
        Utilities.unregisterReceiverSafely(receiver);
    }

    /** Experiments: dotted versions compare by number, and buckets by patient id. */
    @Test
    public void experimentEligibilityRules() throws Exception {
        assertEquals(1, Utilities.compareVersions("2.4.10", "v2.4.9"));
        assertEquals(0, Utilities.compareVersions("2.4", "2.4.0"));
        assertEquals(-1, Utilities.compareVersions("1.9.99", "2.0"));
        ApplicationValues.currentPatient.setPatId("1207");
        assertTrue(Utilities.isOddUser());
        assertFalse(Utilities.isEvenUser());
        assertTrue(Utilities.isPatIdInRange(new JSONObject("{\"mod\":10,\"start\":5,\"end\":8}"), "mod", "end", "start"));
        assertFalse(Utilities.isPatIdInRange(new JSONObject("{\"mod\":10,\"start\":0,\"end\":4}"), "mod", "end", "start"));
    }

    /** Payments and carts: money rounds half up, and shows with fixed decimals. */
    @Test
    public void amountsRoundHalfUp() {
        assertEquals(Double.valueOf(2.68), Utilities.roundOff(2.675, 2));
        assertEquals("12.50", Utilities.formatDecimal(12.5, 2));
        assertEquals("11th", Utilities.getOrdinalSuffix(11));
        assertEquals("22nd", Utilities.getOrdinalSuffix(22));
    }

    /** Chat timers: server times are UTC, and a doctor's answer counts only inside the window. */
    @Test
    public void serverTimesAndResponseWindow() {
        assertEquals(1590919200000L, Utilities.parseDateToMillis("2020-05-31T10:00:00.000Z"));
        assertEquals(0L, Utilities.parseDateToMillis("not a date"));
        assertTrue(Utilities.isWithinTimeWindow("2020-05-31T10:00:00.000Z", "2020-05-31T10:10:00.000Z", 15 * 60 * 1000));
        assertFalse(Utilities.isWithinTimeWindow("2020-05-31T10:00:00.000Z", "2020-05-31T10:20:00.000Z", 15 * 60 * 1000));
    }

    /** J03: sign-in accepts Indian mobiles only in their form, other countries by length. */
    @Test
    public void phoneNumbersByCountry() {
        assertTrue(Utilities.isValidPhoneNumber("9876543210", "+91"));
        assertFalse(Utilities.isValidPhoneNumber("1234567890", "+91"));
        assertTrue(Utilities.isValidPhoneNumber("2025550123", "+1"));
        assertEquals("9876543210", Utilities.sanitizePhoneNumber("+91 98765-43210"));
    }
}
