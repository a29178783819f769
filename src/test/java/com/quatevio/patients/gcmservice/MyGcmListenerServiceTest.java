package com.quatevio.patients.gcmservice;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Utilities;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** J06: a push is acknowledged to the server and handled as its type says. */
@RunWith(RobolectricTestRunner.class)
public class MyGcmListenerServiceTest {

    private Context app;

    @Before
    public void setUp() {
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private static void storeConsultation(String consultationId, String unread) {
        Consultation consultation = new Consultation();
        consultation.setConsultationId(consultationId);
        consultation.setTopic("Dermatology");
        consultation.setUnreadMessage(unread);
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);
    }

    private static String unread(String consultationId) {
        return ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId).getUnreadMessage();
    }

    /** Delivers a data push as FCM does: to the service, on a worker thread. */
    private static Thread deliver(RemoteMessage message) {
        MyGcmListenerService service = Robolectric.setupService(MyGcmListenerService.class);
        Thread delivery = new Thread(() -> service.onMessageReceived(message));
        delivery.start();
        return delivery;
    }

    private static void push(String type, String contentId) throws InterruptedException {
        deliver(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", type)
                .addData("contentId", contentId).addData("message", "Your consultations changed").build()).join(10000);
    }

    /** J06: a "refreshConsult" push is acknowledged and brings the stored consultations' unread counts up to date. */
    @Test
    public void refreshConsultPushIsAcknowledgedAndRecountsUnreadMessages() throws InterruptedException {
        SharedPrefApp.saveBoolean(app, "isVerified", true);
        storeConsultation("j06-1", "3");

        push("refreshConsult", "c-j06-1");

        assertEquals("0", unread("j06-1"));
        await(() -> BackendServer.store().latest("events", "contentId", "c-j06-1"), 100);
        assertEquals("forward/ackgcm", BackendServer.store().latest("events", "contentId", "c-j06-1").get("path").getAsString());
    }

    /** Until the user is verified (or was shown phone verification), every push is dropped. */
    @Test
    public void pushIsDroppedUntilTheUserIsVerified() throws InterruptedException {
        SharedPrefApp.saveBoolean(app, "isVerified", false);
        SharedPrefApp.saveBoolean(app, Utilities.phoneVerificationShownKey, false);
        storeConsultation("j06-2", "3");

        push("refreshConsult", "c-j06-2");

        assertEquals("3", unread("j06-2"));
    }

    /** A push whose content is already stored is a duplicate: it is only acknowledged, not handled again. */
    @Test
    public void duplicatePushIsNotHandledAgain() throws InterruptedException {
        SharedPrefApp.saveBoolean(app, "isVerified", true);
        storeConsultation("j06-3", "3");
        Message stored = new Message();
        stored.setServerMessageId("c-j06-3");
        stored.setType(Message.Type.TEXT);
        stored.setDomain("Doctor");
        stored.setTopic("Dermatology");
        stored.setConsultationId("j06-3");
        stored.setContent("Already delivered");
        MessageDatabaseManager.getInstance().addMessage("test", stored);

        push("refreshConsult", "c-j06-3");

        assertEquals("3", unread("j06-3"));
    }

    /** A "logout" push signs the user out: the session and the local consultations go. */
    @Test
    public void logoutPushClearsTheSessionAndLocalData() throws InterruptedException {
        SharedPrefApp.saveBoolean(app, "isVerified", true);
        SharedPrefApp.saveDefaultString("access_token", "token-j06");
        storeConsultation("j06-5", "1");

        push("logout", "c-j06-5");

        assertEquals("", SharedPrefApp.getDefaultString("access_token", ""));
        assertEquals(null, ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId("j06-5"));
    }

    /** A "refreshDoctorProfiles" push fetches each stored doctor's profile again and stores it. */
    @Test
    public void refreshDoctorProfilesPushUpdatesStoredDoctors() throws InterruptedException {
        SharedPrefApp.saveBoolean(app, "isVerified", true);
        Doctor stale = new Doctor();
        stale.setId("d2");
        stale.setName("Dr. V. Mehta");
        DoctorDatabaseManager.getInstance().addDoctor(stale);

        push("refreshDoctorProfiles", "c-j06-6");

        await(() -> "Dr. V. Mehta".equals(DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId("d2").getName()) ? null : true, 100);
        assertEquals("Dr. Vikram Mehta", DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId("d2").getName());
    }
}
