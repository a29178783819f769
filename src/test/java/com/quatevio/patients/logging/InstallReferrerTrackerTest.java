package com.quatevio.patients.logging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J08: the store's install referrer broadcast is kept, raw and decoded, for attribution, and an
 * "installReferrer" event carrying it is queued for the server.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTrackerTest {

    @Test
    public void installReferrerBroadcastIsStoredAndReported() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SyncEventDatabaseManager.getInstance().flushTable();
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        intent.setPackage(app.getPackageName());
        intent.putExtra("referrer", "utm_source%3Dnewsletter%26utm_medium%3Demail");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("utm_source%3Dnewsletter%26utm_medium%3Demail", SharedPrefApp.getString2(app, "installSource", null));
        assertEquals("utm_source=newsletter&utm_medium=email", SharedPrefApp.getString2(app, "referrer", null));
        String reported = null;
        for (SyncEvent event : SyncEventDatabaseManager.getInstance().getAllValidEvents()) {
            JSONObject data = new JSONObject(event.getData());
            if ("installReferrer".equals(data.optString("event"))) reported = data.optString("element");
        }
        assertEquals("utm_source=newsletter&utm_medium=email", reported);
    }

    @Test
    public void referrerWithAnEmptyValueIsStillDecoded() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        intent.setPackage(app.getPackageName());
        intent.putExtra("referrer", "utm_source%3Dnewsletter%26utm_content%3D");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("utm_source=newsletter&utm_content=", SharedPrefApp.getString2(app, "referrer", null));
    }
}
