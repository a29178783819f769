/*
 * Replays one stored SyncEvent to a given url, then either deletes it from the local sync table or
 * saves it back with a higher attempt count. The event's data is a JSON object whose keys become
 * form fields. Event-type records sent to the event log url count as sent when body.success is 1.
 * Other event-type records use a top-level success field, and all other types use the network
 * response's own success flag. Every path through onRun, and onCancel, removes the event's id from
 * the shared currentPosts list.
 */
package com.quatevio.patients.app.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkResponse;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PostDataToUrlJob extends Job {

    SyncEvent syncEvent;
    String url;
    /**
     * Shared list of sync event ids as strings; access is guarded by synchronizing on the list
     * itself, and it may be null.
     */
    public static ArrayList<String> currentPosts;


    public PostDataToUrlJob(SyncEvent syncEvent, String url, int priority) {
        // Only the caller's priority is set: there is no network requirement and no group, so
        // posts can run in parallel.
        super(new Params(priority));

        this.syncEvent = syncEvent;
        this.url = url;
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        removeCurrentPost();

    }

    /**
     * Removes this event's id string, for example "42" for id 42, from currentPosts under the
     * list's lock. A null list is skipped and any error is only printed, so callers inside catch
     * blocks can rely on it not throwing.
     */
    private void removeCurrentPost() {
        try {
            ArrayList<String> posts = PostDataToUrlJob.currentPosts;
            if (posts != null) {

                synchronized (posts) {
                    posts.remove(String.valueOf(syncEvent.getId()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return new RetryConstraint(false);
    }

    @Override
    public void onRun() throws Throwable {

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        String dataJson = null;
        try {


            // Parsing comes first, so malformed data fails before any request and falls to the
            // outer catch, where the record is neither deleted nor updated.
            JSONObject jsonObject = new JSONObject(syncEvent.getData());

            dataJson = syncEvent.getData();

            for (int i = 0; i < jsonObject.length(); i++) {
                String name = jsonObject.names().getString(i);
                // getString turns non-string values into text, so {"count": 3} is sent as count=3;
                // each value then passes through Utilities.formatValue.
                String value = jsonObject.getString(name);
                value = Utilities.formatValue(value);
                nameValuePairs.add(new BasicNameValuePair(name, value));
            }

            try {
                String responseStr = null;
                boolean success = false;
                // Records of type event take one of two JSON checks depending on the url; every
                // other type relies on the network response's success field.
                if (syncEvent.getType().equals("event")) {

                    if (url.equalsIgnoreCase(RestAPIUtilsV2.getEventLogUrl())) {
                        DANetworkResponse daNetworkResponse = App.getNetworkClient().postBlocking(url, nameValuePairs);
                        responseStr = daNetworkResponse.data;
                        try {

                            JSONObject responseObj = new JSONObject(responseStr);
                            // The event log reply carries success nested under body, so
                            // {"body":{"success":1}} counts as sent while {"success":1} does not;
                            // a reply that cannot be parsed counts as failure.
                            if (responseObj.optJSONObject("body") != null && responseObj.optJSONObject("body").optInt("success") == 1) {

                                success = true;
                            } else {
                                success = false;
                            }
                        } catch (Exception e) {
                            success = false;
                            e.printStackTrace();
                        }
                    } else {

                        DANetworkResponse daNetworkResponse = App.getNetworkClient().postBlocking(url, nameValuePairs);
                        responseStr = daNetworkResponse.data;
                        // Replies of three characters or fewer, such as "{}" or an empty string,
                        // count as failure without being parsed.
                        if (responseStr != null && responseStr.length() > 3) {
                            try {


                                JSONObject responseObj = new JSONObject(responseStr);

                                if (responseObj.optInt("success", 0) == 1) {
                                    success = true;

                                } else {
                                    success = false;
                                }
                            } catch (Exception je) {
                                je.printStackTrace();
                                success = false;
                            }
                        } else {
                            success = false;
                        }
                    }

                } else {

                    DANetworkResponse daNetworkResponse = App.getNetworkClient().postBlocking(url, nameValuePairs);
                    // A null response counts as failure.
                    if (daNetworkResponse != null && daNetworkResponse.success == 1) {
                        success = true;
                    } else {
                        success = false;
                    }
                }
                if (success) {
                    // Only a confirmed success removes the record; otherwise it is kept.
                    SyncEventDatabaseManager.getInstance().deleteSyncEvent(syncEvent);
                } else {

                    // Each failed try raises the attempt count by one, for example from 2 to 3,
                    // before the record is saved again.
                    syncEvent.setAttemptNumber(syncEvent.getAttemptNumber() + 1);
                    SyncEventDatabaseManager.getInstance().addSyncEvent(syncEvent);
                }

                // The id is removed on success and failure alike, and in both catch blocks, so it
                // does not stay in currentPosts after the job ends, whatever the outcome.
                removeCurrentPost();
            } catch (Exception e) {
                e.printStackTrace();
                removeCurrentPost();
            }

        } catch (Exception e) {
            e.printStackTrace();
            removeCurrentPost();
        }

    }
}
