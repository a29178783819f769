package com.quatevio.patients.app.screens;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonObject;
import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.S3Utilities;
import com.quatevio.patients.TestWaits;
import com.quatevio.patients.app.chat.FetchMessagesAsyncTask;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.chat.calldoctor.ChatCallDoctorDialog;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.LayoutChatDoctorCallBinding;
import com.quatevio.patients.service.MessageSyncService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

/** J13: a chat link opens the consultation's chat, and a message typed there reaches the doctor's side as a reply. */
@RunWith(RobolectricTestRunner.class)
public class OpenChatTest {

    /** The last sync service that a test ran; its worker may start its loop after the test's last step. */
    private static MessageSyncService started;

    /** The sync service's loop ends once nothing is left to send; the next test starts without it. */
    @After
    public void tearDown() throws InterruptedException {
        await(() -> started == null || shadowOf(started).isStoppedBySelf() ? true : null, 240);
        await(() -> MessageSyncService.isRunning ? null : true, 240);
    }

    @Test
    public void chatLinkOpensAndATypedMessageIsSent() throws Exception {
        ChatScreen screen = openChat("c-j13", "Dermatology");
        Application app = RuntimeEnvironment.getApplication();
        ((EditText) screen.findViewById(R.id.et_message_box)).setText("   ");
        screen.findViewById(R.id.iv_send).performClick();
        assertEquals("a blank message is not sent", null, shadowOf(app).getNextStartedService());
        Thread.sleep(250); // taps within 200 ms of the last one are ignored
        ((EditText) screen.findViewById(R.id.et_message_box)).setText("Is it an allergy?");
        screen.findViewById(R.id.iv_send).performClick();
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(MessageSyncService.class.getName(), sync.getComponent().getClassName());
        started = Robolectric.buildService(MessageSyncService.class, sync).create().startCommand(0, 1).get();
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

    /** A closed consultation's Follow up opens the question box, its cancel closes it, and OK asks the question in a new consultation on the same topic. */
    @Test
    public void followUpAsksInANewConsultation() throws Exception {
        ChatScreen screen = openChat("c-j13-closed", "General Physician");
        screen.findViewById(R.id.followupButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_consult_reopen).getVisibility());
        screen.findViewById(R.id.btReConsultCancel).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_consult_reopen).getVisibility());
        screen.findViewById(R.id.followupButton).performClick();
        ((EditText) screen.findViewById(R.id.et_reopen_consult)).setText("The fever is back");
        screen.findViewById(R.id.btReConsultOk).performClick();
        assertEquals(ChatScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        runSync();
        JsonObject question = await(() -> BackendServer.store().latest("messages", "content", "The fever is back"), 200);
        assertEquals("General Physician", question.get("topic").getAsString());
        assertNotEquals("c-j13-closed", question.get("consultationId").getAsString());
    }

    /** A picture picked in the chat is sent as a file message, which the chat shows Sent. */
    @Test
    public void pictureIsSentAndShown() throws Exception {
        ChatScreen screen = openChat("c-j13-picture", "Dermatology");
        sendPicked(screen, 1, writePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg")), "camera");
        runSync();
        JsonObject picture = await(() -> BackendServer.store().latest("messages", "consultationId", "c-j13-picture"), 200);
        assertEquals("FILE", picture.get("type").getAsString());
        assertEquals(Boolean.TRUE, await(() -> TestWaits.shows(screen.getWindow().getDecorView(), "Sent") ? true : null, 50));
    }

    /** A lab report picked in the chat is filed (uploaded as UploadMedicalRecordJob does), then sent in the chat from the same file. */
    @Test
    public void pickedRecordIsSentAfterItIsFiled() throws Exception {
        ChatScreen screen = openChat("c-j13-record", "Dermatology");
        FileUtils.createAppDirectories();
        File record = writePicture(new File(FileUtils.appDirectory, "record.jpg"));
        assertTrue(S3Utilities.uploadFileToUrl(S3Utilities.requestMedRecordUrl("4313", "jpg"), "4313", record.getPath(), true));
        sendPicked(screen, 4, record, "gallery");
        assertEquals("FILE", await(() -> BackendServer.store().latest("messages", "consultationId", "c-j13-record"), 200).get("type").getAsString());
        assertEquals(Boolean.TRUE, await(() -> TestWaits.shows(screen.getWindow().getDecorView(), "Sent") ? true : null, 50));
    }

    /** A long press on a message shows the delete bar with delete and copy; delete's yes removes the message. */
    @Test
    public void longPressDeletesAMessage() throws Exception {
        ChatScreen screen = openChat("c-j13-delete", "Dermatology");
        ((EditText) screen.findViewById(R.id.et_message_box)).setText("Please delete this");
        screen.findViewById(R.id.iv_send).performClick();
        runSync();
        View text = await(() -> TestWaits.shows(screen.getWindow().getDecorView(), "Sent") ? TestWaits.withText(screen.getWindow().getDecorView(), "Please delete this") : null, 50);
        ((RecyclerView) screen.findViewById(R.id.rv_chat)).findContainingItemView(text).performLongClick();
        assertTrue(screen.findViewById(R.id.rl_delete_toolbar).isShown());
        assertTrue(screen.findViewById(R.id.iv_copy).isShown());
        screen.findViewById(R.id.iv_delete).performClick();
        TestWaits.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete").performClick();
        assertEquals(Boolean.TRUE, await(() -> TestWaits.shows(screen.getWindow().getDecorView(), "Please delete this") ? null : true, 50));
    }

    /** A doctor's call confirmed and then put aside with back while its countdown runs is not requested. */
    @Test
    public void callPutAsideIsNotRequested() throws Exception {
        ChatScreen screen = openChat("c-j13-call", "Dermatology");
        Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId("c-j13-call");
        consultation.setAcceptedConsultation("1");
        ChatCallDoctorDialog dialog = new ChatCallDoctorDialog(screen, consultation, "12");
        dialog.show();
        LayoutChatDoctorCallBinding call = DataBindingUtil.getBinding(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
        call.firstButton.performClick();
        call.mobileNumberInput.setText("9811122233");
        call.firstButton.performClick();
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(ShadowToast.showedToast("Call requested"));
    }

    /** A labs message shows as its row, whose button offers the lab tests. */
    @Test
    public void labsMessageShowsItsRow() throws Exception {
        ChatScreen screen = openChat("c-j13-labs", "Dermatology");
        Message labs = new Message();
        labs.setConsultationId("c-j13-labs");
        labs.setServerMessageId("601");
        labs.setType(Message.Type.LABS);
        labs.setDomain("Doctor");
        labs.setContentLocalTime("" + System.currentTimeMillis());
        MessageDatabaseManager.getInstance().addMessage("test", labs);
        screen.loadMessages(0);
        View button = await(() -> screen.findViewById(R.id.btn_view_labs), 50);
        button.performClick();
        assertTrue(TestWaits.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "Our labs expert will contact you soon and help you book your lab tests."));
    }

    /** A chat paused and resumed listens for messages, replies, scrolls and response times once, as when it first opened. */
    @Test
    public void pausedAndResumedChatListensOnce() throws Exception {
        ChatScreen screen = openChat("c-j13-resume", "Dermatology");
        Application app = RuntimeEnvironment.getApplication();
        String[] actions = {Utilities.patientListRefreshAction, Utilities.ACTION_POST_REPLY, Utilities.ACTION_MESSAGE_POSTED, Utilities.ACTION_DOCTOR_RESPONSE_TIME};
        int[] before = new int[actions.length];
        for (int i = 0; i < actions.length; i++) before[i] = shadowOf(app).getReceiversForIntent(new Intent(actions[i])).size();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        for (int i = 0; i < actions.length; i++) assertEquals(actions[i], before[i], shadowOf(app).getReceiversForIntent(new Intent(actions[i])).size());
    }

    /** The message fetch that the chat runs reports its start on the main thread, where a listener may show progress. */
    @Test
    public void messageFetchReportsItsStartOnTheMainThread() throws Exception {
        openChat("c-j13-fetch", "Dermatology");
        Boolean[] startedOnMain = new Boolean[1];
        boolean[] fetched = new boolean[1];
        FetchMessagesAsyncTask task = new FetchMessagesAsyncTask(ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId("c-j13-fetch"));
        task.setOnMessageListFetchedListener(new FetchMessagesAsyncTask.OnMessageListFetchedListener() {
            @Override
            public void onMessageListFetchingInProgress() {
                startedOnMain[0] = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onMessageListFetched(ArrayList<Message> messages, int unreadCount) {
                fetched[0] = true;
            }
        });
        task.execute();
        await(() -> fetched[0] ? true : null, 50);
        assertEquals(Boolean.TRUE, startedOnMain[0]);
    }

    /** The chat of a consultation that the device and the server hold, the services that opening it started run. */
    private static ChatScreen openChat(String consultationId, String topic) throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefApp.saveBoolean(app, "isVerified", true);
        SharedPrefApp.saveBoolean(app, Utilities.phoneVerificationShownKey, true);
        SharedPrefApp.saveBoolean(app, "loggedIn", true);
        ApplicationValues.currentPatient.setId("4313");
        Consultation consultation = new Consultation();
        consultation.setConsultationId(consultationId);
        consultation.setTopic(topic);
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        JsonObject onServer = new JsonObject();
        onServer.addProperty("id", consultationId);
        onServer.addProperty("topic", topic);
        BackendServer.store().insert("consultations", onServer);
        Activity link = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://app/chat?consultationId=" + consultationId))).create().get();
        Intent chat = shadowOf(link).getNextStartedActivity();
        assertEquals(ChatScreen.class.getName(), chat.getComponent().getClassName());
        assertEquals(consultationId, chat.getStringExtra("consultationId"));
        ChatScreen screen = Robolectric.buildActivity(ChatScreen.class, chat).setup().get();
        assertTrue("the message box and Send are on screen", screen.findViewById(R.id.iv_send).getGlobalVisibleRect(new Rect()));
        while (shadowOf(app).getNextStartedService() != null) {
            // the services that opening the chat started
        }
        return screen;
    }

    /** A small JPEG picture at that path. */
    private static File writePicture(File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Hands the chat a picked file as the picker's result for that request, and taps Send in the dialog that asks. */
    private static void sendPicked(ChatScreen screen, int requestCode, File file, String source) {
        Robolectric.setupContentProvider(FacebookInitProvider.class); // the Facebook SDK starts from its provider, as on a device
        shadowOf(screen).callOnActivityResult(requestCode, Activity.RESULT_OK,
                new Intent().putExtra("UPLOAD_FILE_PATH", file.getPath()).putExtra("UPLOAD_SOURCE", source));
        TestWaits.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Send").performClick();
    }

    /** Runs MessageSyncService as the app started it (past the services outside the app), which sends the messages not yet sent. */
    private static void runSync() throws InterruptedException {
        Intent sync;
        do {
            sync = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 200);
        } while (sync.getComponent() == null);
        assertEquals(MessageSyncService.class.getName(), sync.getComponent().getClassName());
        started = Robolectric.buildService(MessageSyncService.class, sync).create().startCommand(0, 1).get();
    }
}
