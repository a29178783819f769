package com.quatevio.patients.app.screens;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.TestWaits;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.service.MessageSyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** J13: a chat link opens the consultation's chat, and a message typed there reaches the doctor's side as a reply. */
@RunWith(RobolectricTestRunner.class)
public class OpenChatTest {

    @Test
    public void chatLinkOpensAndATypedMessageIsSent() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefApp.saveBoolean(app, "isVerified", true);
        SharedPrefApp.saveBoolean(app, Utilities.phoneVerificationShownKey, true);
        SharedPrefApp.saveBoolean(app, "loggedIn", true);
        ApplicationValues.currentPatient.setId("4313");
        Consultation consultation = new Consultation();
        consultation.setConsultationId("c-j13");
        consultation.setTopic("Dermatology");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        JsonObject onServer = new JsonObject();
        onServer.addProperty("id", "c-j13");
        onServer.addProperty("topic", "Dermatology");
        BackendServer.store().insert("consultations", onServer);

        Activity link = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://app/chat?consultationId=c-j13"))).create().get();
        Intent chat = shadowOf(link).getNextStartedActivity();
        assertEquals(ChatScreen.class.getName(), chat.getComponent().getClassName());
        assertEquals("c-j13", chat.getStringExtra("consultationId"));

        ChatScreen screen = Robolectric.buildActivity(ChatScreen.class, chat).setup().get();
        assertTrue("the message box and Send are on screen", screen.findViewById(R.id.iv_send).getGlobalVisibleRect(new Rect()));
        while (shadowOf(app).getNextStartedService() != null) {
            // the services that opening the chat started
        }
        ((EditText) screen.findViewById(R.id.et_message_box)).setText("   ");
        screen.findViewById(R.id.iv_send).performClick();
        assertEquals("a blank message is not sent", null, shadowOf(app).getNextStartedService());
        Thread.sleep(250); // taps within 200 ms of the last one are ignored
        ((EditText) screen.findViewById(R.id.et_message_box)).setText("Is it an allergy?");
        screen.findViewById(R.id.iv_send).performClick();
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(MessageSyncService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildService(MessageSyncService.class, sync).create().startCommand(0, 1);
        await(() -> BackendServer.store().latest("messages", "content", "Is it an allergy?"), 200);
        assertEquals("c-j13", BackendServer.store().latest("messages", "content", "Is it an allergy?").get("consultationId").getAsString());
        // the server took it: the chat shows it sent
        assertEquals(Boolean.TRUE, await(() -> TestWaits.shows(screen.getWindow().getDecorView(), "Sent") ? true : null, 50));
        Thread.sleep(250);
        ((EditText) screen.findViewById(R.id.et_message_box)).setText("It itches at night");
        screen.findViewById(R.id.iv_send).performClick();
        // each message is a row of its own height: the earlier one still shows beside the newest
        assertEquals(Boolean.TRUE, await(() -> TestWaits.shows(screen.getWindow().getDecorView(), "It itches at night")
                && TestWaits.shows(screen.getWindow().getDecorView(), "Is it an allergy?") ? true : null, 50));
    }
}
