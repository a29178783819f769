package com.quatevio.patients.service;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.PostDataToUrlJob;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;

import standin.backend.BackendServer;

/**
 * J07: events kept for sync reach the server in the background: a connectivity broadcast starts
 * MessageSyncService, which hands each stored event to the job queue (PostDataToUrlJob).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSyncServiceTest {

    private Application app;

    @Before
    public void setUp() {
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        SharedPrefApp.saveBoolean(app, "isVerified", true);
        SharedPrefApp.saveBoolean(app, "loggedIn", true);
        ApplicationValues.currentPatient.setId("4242");
        SyncEventDatabaseManager.getInstance().flushTable();
    }

    /** The service's loop ends once the queue is empty; the next test starts without it. */
    @After
    public void tearDown() throws InterruptedException {
        await(() -> MessageSyncService.isRunning ? null : true, 240);
    }

    private static SyncEvent storedEvent(String element) {
        for (SyncEvent event : SyncEventDatabaseManager.getInstance().getAllValidEvents()) {
            if (event.getData().contains(element)) return event;
        }
        return null;
    }

    /** The network comes up: the receiver starts the sync service, which runs as the system runs it. */
    private void syncOnConnectivity() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MessageSyncService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MessageSyncService.class, started).create().startCommand(0, 1);
    }

    /** J07: an event saved for sync is posted to the event log once the network is up, and leaves the local queue. */
    @Test
    public void connectivityBroadcastSendsStoredEvents() throws Exception {
        RestAPIUtilsV2.saveEventForSync(new Event("ButtonClicked", "ChatScreen", "j07-sync", "send"));
        assertTrue(storedEvent("j07-sync") != null);

        syncOnConnectivity();

        await(() -> BackendServer.store().latest("events", "element", "j07-sync"), 200);
        assertEquals(1, BackendServer.store().where("events", "element", "j07-sync").size());
        await(() -> storedEvent("j07-sync") == null ? true : null, 100);
        assertEquals(null, storedEvent("j07-sync"));
    }

    /** An event that the server refuses stays queued, with one more attempt counted. */
    @Test
    public void refusedEventStaysWithOneMoreAttempt() throws Throwable {
        SyncEvent event = new SyncEvent();
        event.setType("event");
        event.setAttemptNumber(0);
        event.setStatus("notSent");
        event.setData("{\"event\":\"ButtonClicked\",\"element\":\"j07-refused\"}");
        SyncEventDatabaseManager.getInstance().addSyncEvent(event);

        new PostDataToUrlJob(event, BackendServer.baseUrl() + "no/such/path", 3).onRun();

        assertEquals(1, storedEvent("j07-refused").getAttemptNumber());
    }

    /** A report put on the job queue (PostEventJob) goes to the event log at once, and nothing is kept for a retry. */
    @Test
    public void queuedReportIsPostedByTheJobQueue() throws Exception {
        EventReporterUtilities.queueReport("videoStoreVisit", "", "j07-queued", "GoldStore");

        await(() -> BackendServer.store().latest("events", "element", "j07-queued"), 200);
        assertEquals("event", BackendServer.store().latest("events", "element", "j07-queued").get("path").getAsString());
        Thread.sleep(300);
        assertEquals(null, storedEvent("j07-queued"));
    }

    /** The job queue's waiting jobs, which carry no tags, are dropped by App.cancelAllJobs. */
    @Test
    public void cancelAllJobsEmptiesTheQueue() throws Exception {
        JobManager jobs = ApplicationValues.getJobManager();
        App.addJob(new Job(new Params(1).delayInMs(60_000)) {
            @Override
            public void onAdded() {
            }

            @Override
            public void onRun() {
            }

            @Override
            protected void onCancel(int cancelReason, Throwable throwable) {
            }

            @Override
            protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
                return RetryConstraint.CANCEL;
            }
        });
        await(() -> queued(jobs) > 0 ? true : null, 50);

        App.cancelAllJobs(app);

        assertEquals(Boolean.TRUE, await(() -> queued(jobs) == 0 ? true : null, 50));
    }

    /** The queue's count, which the job manager answers off the main thread only. */
    private static int queued(JobManager jobs) {
        FutureTask<Integer> count = new FutureTask<>(jobs::count);
        new Thread(count).start();
        try {
            return count.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Before sign-in, the network coming up starts no sync: the app signs in (verifies its session) instead. */
    @Test
    public void connectivityBeforeSignInSignsInInsteadOfSyncing() throws Exception {
        SharedPrefApp.saveBoolean(app, "loggedIn", false);
        int sessions = BackendServer.store().all("sessions").size();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, shadowOf(app).getNextStartedService());
        await(() -> BackendServer.store().all("sessions").size() == sessions ? null : true, 100);
        assertEquals(sessions + 1, BackendServer.store().all("sessions").size());
    }

    /** A push acknowledgement kept for sync (a service event) is sent again to its own path, and leaves the queue. */
    @Test
    public void keptAcknowledgementIsSentAgain() throws Exception {
        SyncEvent ack = new SyncEvent();
        ack.setType("gcmack");
        ack.setAttemptNumber(0);
        ack.setStatus("notSent");
        ack.setData("{\"contentId\":\"c-j07-ack\",\"messageType\":\"NA\"}");
        SyncEventDatabaseManager.getInstance().addSyncEvent(ack);

        syncOnConnectivity();

        await(() -> BackendServer.store().latest("events", "contentId", "c-j07-ack"), 200);
        assertEquals("forward/ackgcm", BackendServer.store().latest("events", "contentId", "c-j07-ack").get("path").getAsString());
        await(() -> SyncEventDatabaseManager.getInstance().getAllServiceEvents().isEmpty() ? true : null, 100);
        assertTrue(SyncEventDatabaseManager.getInstance().getAllServiceEvents().isEmpty());
    }
}
