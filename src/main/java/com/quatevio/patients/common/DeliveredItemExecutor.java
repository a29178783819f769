/*
 * Turns delivered items into pending sync events and stores them in the local sync-event database
 * in one bulk call. submitDeliveredItems wraps the save in a Runnable and hands it to runOnThread
 * with the main thread as the target. runOnThread sends the work to a shared cached thread pool
 * when the caller is on the main thread, and otherwise runs it on the calling thread.
 */
package com.quatevio.patients.common;

import android.os.Looper;
import android.text.TextUtils;

import com.quatevio.patients.app.objects.DeliveredItem;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class DeliveredItemExecutor {
    /**
     * Shared by all instances. A cached pool creates threads as needed and reuses idle ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private void saveDeliveredItems(ArrayList<DeliveredItem> deliveredItems) {
        if(deliveredItems!=null) {
            ArrayList<SyncEvent> syncEvents = new ArrayList<>();
            for (DeliveredItem deliveredItem : deliveredItems) {
                // Items with an empty or null content id are skipped without creating an event.
                if (!TextUtils.isEmpty(deliveredItem.getContentId())) {
                    JSONObject deliveredObject = new JSONObject();
                    try {
                        // The payload pairs the current doctor and app details from
                        // ApplicationValues with the item's own id, delivery time and source.
                        deliveredObject.put("user", ApplicationValues.currentDoctor.getId());
                        deliveredObject.put("domain", ApplicationValues.defaultUserType);
                        deliveredObject.put("contentIds", deliveredItem.getContentId());
                        deliveredObject.put("contentLocalTime", System.currentTimeMillis() + "");
                        deliveredObject.put("localDeliveredAt", deliveredItem.getLocalDeliveredAt());
                        deliveredObject.put("appversion", ApplicationValues.getAppVersion());
                        deliveredObject.put("platform", ApplicationValues.platform);
                        deliveredObject.put("deliverySource", deliveredItem.getDeliverySource());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Lg.logException(ex);
                        // If the JSON cannot be built, the item is logged and dropped, and the
                        // rest of the list is still processed.
                        continue;
                    }

                    // New events start unsent with zero attempts so the sync layer picks them up
                    // later.
                    SyncEvent event = new SyncEvent();
                    event.setType("delivered");
                    event.setAttemptNumber(0);
                    event.setStatus("notSent");
                    event.setData(deliveredObject.toString());
                    syncEvents.add(event);
                }
            }
            // Runs even when every item was skipped, passing an empty list. A null input list
            // skips the database call entirely.
            SyncEventDatabaseManager.getInstance().addBulkSyncEvent(syncEvents);
        }
    }


    private void runOnThread(final Runnable runnable,
                                    Thread targetThread) {
        // Work submitted from the main thread moves to the pool. On any other thread the save runs
        // synchronously before submitDeliveredItems returns.
        if (Thread.currentThread() == targetThread) {
           executor.submit(runnable);
        } else {
            // Already off the target thread
            runnable.run();
        }
    }

    public void submitDeliveredItems(final ArrayList<DeliveredItem> deliveredItems) {
        //save delivered message entries to local db
        runOnThread(new Runnable() {
            @Override
            public void run() {
                saveDeliveredItems(deliveredItems);
            }
        }, Looper.getMainLooper().getThread());
    }
}
