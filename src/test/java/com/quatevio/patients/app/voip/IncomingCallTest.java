package com.quatevio.patients.app.voip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.TestWaits;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.gcmservice.MyGcmListenerService;
import com.quatevio.patients.service.HeadsUpNotificationActionReceiver;
import com.quatevio.patients.service.HeadsUpNotificationService;

import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** J19: a doctor's call pushed while the app is in the background rings as a heads-up, and Accept opens the call. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @After
    public void voipOff() {
        ApplicationValues.remoteConfig.setDefaults(new HashMap<>());
    }

    /** The voip experiment on, the app in the background, and a call pushed that was sent ageMillis ago. */
    private static Application pushCall(long ageMillis) {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefApp.saveBoolean(app, "isVerified", true);
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap("QUATEVIO_EXPERIMENTS", "{\"VOIP_ENABLED\":{\"isRunning\":true}}"));
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        Robolectric.setupService(MyGcmListenerService.class).onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "voip").addData("doctorId", "12").addData("patientId", "34").addData("doctorName", "Dr Rao")
                .addData("sessionId", "s-1").addData("message", "Dr Rao is calling")
                .addData("time", String.valueOf(System.currentTimeMillis() - ageMillis)).build());
        return app;
    }

    @Test
    public void callPushRingsAndAcceptOpensTheCallScreen() throws Exception {
        Application app = pushCall(0);
        Intent ring = shadowOf(app).getNextStartedService();
        assertEquals(HeadsUpNotificationService.class.getName(), ring.getComponent().getClassName());
        Robolectric.buildService(HeadsUpNotificationService.class, ring).create().startCommand(0, 1);

        Notification ringing = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Dr Rao", ringing.extras.getString(Notification.EXTRA_TITLE));
        new HeadsUpNotificationActionReceiver().onReceive(app, shadowOf(ringing.actions[0].actionIntent).getSavedIntent());
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("12", call.getStringExtra("eDoctorid"));
        assertEquals("s-1", call.getStringExtra("eSessionid"));

        // accepted with the screen on, the call screen picks up: it joins the doctor's channel and logs that to the voip server
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH); // granted at install, as the manifest asks
        VoiceCallActivity screen = Robolectric.buildActivity(VoiceCallActivity.class, call).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.call_layout_callin).getVisibility());
        JsonObject joined = TestWaits.await(() -> {
            synchronized (BackendServer.store()) {
                JsonObject held = BackendServer.store().latest("calls", "sessionId", "s-1");
                for (JsonElement event : held == null ? new JsonArray() : held.getAsJsonArray("events")) {
                    if (event.getAsJsonObject().get("event").getAsString().equals("onJoinChannelSuccess")) return event.getAsJsonObject();
                }
                return null;
            }
        }, 50);
        assertEquals("12" + ApplicationValues.currentPatient.getPatId(), joined.get("channel").getAsString());
    }

    /** J19: a call push that arrives after the ring timeout (30 s by default) neither rings nor opens a call. */
    @Test
    public void latePushDoesNotRing() {
        Application app = pushCall(45_000);
        assertEquals(null, shadowOf(app).getNextStartedService());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
