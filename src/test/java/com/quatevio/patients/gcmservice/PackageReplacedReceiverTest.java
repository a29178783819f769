package com.quatevio.patients.gcmservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** J06: after an app update, the stored push token is forgotten and marked unsent, so that a new one is sent. */
@RunWith(RobolectricTestRunner.class)
public class PackageReplacedReceiverTest {

    @Test
    public void appUpdateResetsThePushToken() {
        BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefApp.saveString(app, Utilities.fcmIdKey, "old-token");
        SharedPrefApp.saveString(app, Utilities.fcmIdSentKey, "true");

        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", SharedPrefApp.getString2(app, Utilities.fcmIdKey, null));
        assertEquals("false", SharedPrefApp.getString2(app, Utilities.fcmIdSentKey, null));
    }
}
