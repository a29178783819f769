package com.quatevio.patients.app.jobs;

import static org.junit.Assert.assertEquals;

import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/**
 * J07: a stored sync event is posted to the server by the app's own job; once the server has it,
 * it leaves the local queue, and one that the server refuses stays with one more attempt.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDataToUrlJobTest {

    private String baseUrl;

    @Before
    public void setUp() {
        baseUrl = BackendServer.start();
        SyncEventDatabaseManager.init(RuntimeEnvironment.getApplication());
    }

    private SyncEvent storedEvent(String eventType) {
        SyncEvent event = new SyncEvent();
        event.setType("event");
        event.setAttemptNumber(0);
        event.setStatus("notSent");
        event.setCriticalEvent(true);
        event.setData("{\"eventType\":\"" + eventType + "\",\"recordId\":\"4242\"}");
        SyncEventDatabaseManager.getInstance().addSyncEvent(event);
        return event;
    }

    @Test
    public void sentEventLeavesTheQueue() throws Throwable {
        new PostDataToUrlJob(storedEvent("chatOpened"), baseUrl + "patient/event", 3).onRun();

        List<JsonObject> received = BackendServer.store().where("events", "eventType", "chatOpened");
        assertEquals(1, received.size());
        assertEquals(0, SyncEventDatabaseManager.getInstance().getAllValidEvents().size());
    }

    @Test
    public void refusedEventStaysWithOneMoreAttempt() throws Throwable {
        new PostDataToUrlJob(storedEvent("chatClosed"), baseUrl + "no/such/path", 3).onRun();

        List<SyncEvent> pending = SyncEventDatabaseManager.getInstance().getAllValidEvents();
        assertEquals(1, pending.size());
        assertEquals(1, pending.get(0).getAttemptNumber());
    }
}
