package com.quatevio.patients.app.voip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import org.robolectric.RuntimeEnvironment;
import com.quatevio.patients.service.HeadsUpNotificationActionReceiver;
import com.quatevio.patients.service.HeadsUpNotificationService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J19: a doctor's call pushed while the app is in the background rings, and Accept opens the call. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @Test
    public void acceptOnTheHeadsUpOpensTheCallScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle push = new Bundle();
        push.putString("type", "voip");
        push.putString("doctorId", "12");
        push.putString("patientId", "34");
        push.putString("doctorName", "Dr Rao");
        push.putString("sessionId", "s-1");
        Robolectric.buildService(HeadsUpNotificationService.class, new Intent().putExtra("fcmBundle", push)).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification ringing = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Dr Rao", ringing.extras.getString(Notification.EXTRA_TITLE));
        Intent accept = shadowOf(ringing.actions[0].actionIntent).getSavedIntent();
        new HeadsUpNotificationActionReceiver().onReceive(app, accept);

        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("12", call.getStringExtra("eDoctorid"));
        assertEquals("s-1", call.getStringExtra("eSessionid"));
    }
}
