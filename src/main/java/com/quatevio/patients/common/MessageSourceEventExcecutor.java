package com.quatevio.patients.common;

import android.os.Looper;
import android.text.TextUtils;

import com.quatevio.patients.app.objects.MessageSourceEvent;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.logging.UserData;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Enriches message source events with common device and app parameters and stores them as unsent
 * sync events.
 */
public class MessageSourceEventExcecutor {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Dispatches the list of Message Source Event
     *
     * @param messageSourceEvents a list of {@link MessageSourceEvent}
     */
    public void dispatchEvents(final ArrayList<MessageSourceEvent> messageSourceEvents) {
        // A call from the main thread goes to the shared cached pool. A call from any other thread
        // saves inline and blocks until the database write ends.
        runOnThread(new Runnable() {
            @Override
            public void run() {
                saveEvents(messageSourceEvents);
            }
        }, Looper.getMainLooper().getThread());
    }

    /**
     * Saves the events to the database after adding the common parameters
     */
    private void saveEvents(ArrayList<MessageSourceEvent> messageSourceEvents) {

        if (messageSourceEvents == null) {
            return;
        }

        ArrayList<SyncEvent> events = new ArrayList<>();
        SyncEvent syncEvent;

        for (MessageSourceEvent messageSourceEvent : messageSourceEvents) {
            // Events with a null or empty message id (their element) are dropped and never stored.
            if (TextUtils.isEmpty(messageSourceEvent.getMessageId())) {
                continue;
            }

            JSONObject eventData = messageSourceEvent.toJsonObject();

            // If a put fails, the event is still stored with whatever keys were added before the
            // failure.
            try {

                eventData.put(Utilities.domainKey, ApplicationValues.defaultUserType);
                // Collect the parameters for sending the message
                eventData.put(Utilities.imeiKey, UserData.getImei(ApplicationValues.appContext));

                eventData.put(Utilities.recordIdKey, ApplicationValues.currentDoctor.getId());
                eventData.put(Utilities.appVersionParamKey, ApplicationValues.getAppVersion());
                eventData.put(Utilities.platformKey, ApplicationValues.platform);
                eventData.put(Utilities.appImeiKey, ApplicationValues.uuid);
                eventData.put("source", "APIGateway");

            } catch (JSONException e1) {
                e1.printStackTrace();
                Lg.logException(e1);
            }

            syncEvent = new SyncEvent();
            syncEvent.setType("event");
            // Every stored event starts as notSent with attempt count 0. The list goes to the
            // database in one bulk call, even when it is empty.
            syncEvent.setAttemptNumber(0);
            syncEvent.setStatus("notSent");
            syncEvent.setData(eventData.toString());

            events.add(syncEvent);

        }

        SyncEventDatabaseManager.getInstance().addBulkSyncEvent(events);
    }

    /**
     * Runs the job on the background executor when called from the given thread, otherwise runs it inline
     *
     * @param runnable      this is the job
     * @param currentThread the thread that the job must not run on
     */
    private void runOnThread(Runnable runnable, Thread currentThread) {
        if (Thread.currentThread() == currentThread) {
            executor.submit(runnable);
        } else {
            runnable.run();
        }
    }
}
