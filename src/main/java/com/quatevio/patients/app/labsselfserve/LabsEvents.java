/*
 * Builds Event objects for the labs flow and hands them to EventReporterUtilities on the disk IO
 * executor, so the calling thread does not wait for the post. The three helper methods fix the
 * element to "labs_via_rx" and pass the screen as a class's simple name or a given string. All of
 * them end in reportEvent.
 */
package com.quatevio.patients.app.labsselfserve;

import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LabsEvents {

    /**
     * contentId is sent only inside the data map, under the key "content_id". Any exception while
     * building or scheduling the event is logged and printed, never thrown to the caller.
     */
    public static void reportEvent(String eventType, String subgroup, String contentId, String element, String info, String screen) {
        try {
            final Event event = new Event();
            event.setEventType(eventType);
            event.setSubgroup(subgroup);
            event.setElement(element);
            event.setScreen(screen);
            event.setInfo(info);

            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("content_id", contentId);

            event.setData(eventParams);

            new StringBuilder().append("Event: ").append(eventType).append(", Params: ").append(new Gson().toJson(event));

            // The final event is captured by the Runnable, so the method returns before the post
            // runs on an executor thread.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    EventReporterUtilities.postEventAsync(event);
                }
            });
        } catch (Exception e) {

            Lg.logException(e);
            e.printStackTrace();
        }

    }

    /**
     * info is sent as null. className must not be null, because getSimpleName runs here, outside
     * reportEvent's catch, and would throw to the caller.
     */
    public static void reportClassEvent(String eventType, String subgroup, String contentId, Class className) {
        reportEvent(eventType, subgroup, contentId, "labs_via_rx", null, className.getSimpleName());
    }

    public static void reportStringEvent(String eventType, String subgroup, String contentId, String className) {
        reportEvent(eventType, subgroup, contentId, "labs_via_rx", null, className);
    }

    public static void reportClassEventWithExtra(String eventType, String subgroup, String contentId, String info, Class className) {
        reportEvent(eventType, subgroup, contentId, "labs_via_rx", info, className.getSimpleName());
    }
}
