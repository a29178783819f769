package com.quatevio.patients.gcmservice;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J06: a push is handled as its type says; "refreshConsult" brings the stored consultations up to date. */
@RunWith(RobolectricTestRunner.class)
public class MyGcmListenerServiceTest {

    @Test
    public void refreshConsultPushRecountsUnreadMessages() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefApp.saveBoolean(app, "isVerified", true);
        Consultation consultation = new Consultation();
        consultation.setConsultationId("101");
        consultation.setTopic("Dermatology");
        consultation.setUnreadMessage("3");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);

        MyGcmListenerService service = Robolectric.setupService(MyGcmListenerService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "refreshConsult").addData("contentId", "c-1").build());

        assertEquals("0", ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId("101").getUnreadMessage());
    }

    @Test
    public void pushIsDroppedUntilTheUserIsVerified() {
        Consultation consultation = new Consultation();
        consultation.setConsultationId("102");
        consultation.setTopic("Dermatology");
        consultation.setUnreadMessage("3");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);

        Robolectric.setupService(MyGcmListenerService.class).onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "refreshConsult").addData("contentId", "c-2").build());

        assertEquals("3", ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId("102").getUnreadMessage());
    }
}
