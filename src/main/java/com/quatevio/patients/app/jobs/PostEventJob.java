/*
 * Sends one Event to the server and, when the reply is not a success, saves it as a SyncEvent for
 * later replay. onRun builds form pairs from the event, the session values in ApplicationValues,
 * optional consultation and topic fields, and the event's own data map. It uses the patient event
 * url for names in App.getEventNames() and the event log url otherwise. A reply with top-level
 * success 1 ends the job. Any other reply is stored with type event and status notSent, as the
 * JSON object that PostDataToUrlJob turns back into form pairs. Events with no type are neither
 * sent nor stored.
 */
package com.quatevio.patients.app.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PostEventJob extends Job {
    Event event;

    /**
     * The caller sets the priority; there is no network requirement and no group, so events may be
     * posted in parallel.
     */
    public PostEventJob(Event event, int priority) {

        super(new Params(priority));
        this.event = event;

    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {

            String url = "";

            List<NameValuePair> args = new ArrayList<NameValuePair>();
            args.add(new BasicNameValuePair(Utilities.KEY_EVENT_TYPE, event.getEventType()));
            args.add(new BasicNameValuePair(Utilities.KEY_ELEMENT, event.getElement()));
            args.add(new BasicNameValuePair(Utilities.KEY_INFO, event.getInfo()));
            args.add(new BasicNameValuePair(Utilities.KEY_SCREEN, event.getScreen()));
            args.add(new BasicNameValuePair(Utilities.KEY_CLIENT_TYPE, ApplicationValues.clientType));
            args.add(new BasicNameValuePair(Utilities.KEY_TOKEN,
                    ApplicationValues.authToken));
            args.add(new BasicNameValuePair(Utilities.KEY_ID,
                    ApplicationValues.currentUser.getId()));
            args.add(new BasicNameValuePair(Utilities.KEY_APP_VERSION,
                    "v2.4.95"));
            args.add(new BasicNameValuePair(Utilities.KEY_DEVICE_ID, ApplicationValues.deviceId));
            args.add(new BasicNameValuePair(Utilities.KEY_AUTH_TOKEN, ApplicationValues.authToken));
            // KEY_PARAMS carries the text form of the ten pairs added so far, so the fields added
            // below, such as contentLocalTime and the data map, are not inside it.
            args.add(new BasicNameValuePair(Utilities.KEY_PARAMS, args.toString()));
            // The send time in epoch milliseconds; it is also saved in the stored JSON, so a
            // replay sends this first value and not a new one.
            args.add(new BasicNameValuePair("contentLocalTime", System.currentTimeMillis() + ""));

            if (event.getSubgroup() != null && !event.getSubgroup().isEmpty()) {
                args.add(new BasicNameValuePair("consultationId", event.getSubgroup()));
            }
            if (event.getGroup() != null && !event.getGroup().isEmpty()) {
                args.add(new BasicNameValuePair("topic", event.getGroup()));
            }

            // Data map entries are appended after the fixed pairs, so a key that repeats a fixed
            // name is sent twice.
            if (event.getData() != null && event.getData().size() > 0) {

                for (Map.Entry<String, String> entry : event.getData().entrySet()) {
                    args.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }

            }

            // The creation time is added only when the data map did not supply one, so callers can
            // pass their own; it is saved in the stored JSON and so survives replays.
            boolean hasCreatedAt = false;
            for (NameValuePair pair : args) {
                if ("syncEventCreatedAt".equals(pair.getName())) {
                    hasCreatedAt = true;
                    break;
                }
            }
            if (!hasCreatedAt) {
                args.add(new BasicNameValuePair("syncEventCreatedAt", System.currentTimeMillis() + ""));
            }
            String result = null;

            boolean success = false;
            // A null event type skips both sending and storing, so such an event is dropped.
            if (event.getEventType() != null) {
                try {

                    // Critical event types go to patientEventUrl. If this lookup throws, url
                    // stays "" and the request is still sent.
                    if (App.getEventNames().contains(event.getEventType())) {
                        url = RestAPIUtilsV2.patientEventUrl;
                    } else {
                        url = RestAPIUtilsV2.getEventLogUrl();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.d(e);
                }

                // If this post throws, control goes to the outer catch and no SyncEvent is saved;
                // storage below happens only when the post returns.
                DANetworkResponse daNetworkResponse = App.getNetworkClient().postBlocking(url, args);

                result = daNetworkResponse.data;

                if (result != null) {
                    try {
                        JSONObject responseObj = new JSONObject(result);
                        // optInt gives 0 for a missing or non-numeric success field, so
                        // {"success":"yes"} counts as failure, as does a null result.
                        if (responseObj.optInt("success") == 1) {
                            success = true;
                        } else {
                            success = false;
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                }
                // Store the request parameters for a later retry when posting failed
                if (!success) {
                    // A new record starts at attempt 0; PostDataToUrlJob raises this count on each
                    // failed replay.
                    SyncEvent syncEvent = new SyncEvent();
                    syncEvent.setType("event");
                    syncEvent.setAttemptNumber(0);
                    try {
                        // The critical flag repeats the url choice above, so records for names
                        // sent to the patient event url are marked critical.
                        if (App.getEventNames().contains(event.getEventType())) {
                            syncEvent.setCriticalEvent(true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }



                    JSONObject jsonObject = new JSONObject();

                    // put replaces an earlier value under the same key, so when the data map
                    // repeats a fixed key the stored JSON keeps only the last value, although the
                    // live request sent both.
                    for(NameValuePair pair : args){
                        try {
                            jsonObject.put(pair.getName(),pair.getValue());
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    syncEvent.setStatus("notSent");
                    syncEvent.setData(jsonObject.toString());
                    // The record is saved with type event, which PostDataToUrlJob checks, and its
                    // JSON string is what that job parses on replay.
                    SyncEventDatabaseManager.getInstance().addSyncEvent(syncEvent);

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return new RetryConstraint(false);
    }

}
