/*
 * Wraps two Firebase jobs. The first resolves a database reference from a full URL. The second
 * fetches and then activates Remote Config values, reporting a success or failure event. The
 * shared database field is reassigned on each getReference call, and the Remote Config listeners
 * are tied to the given activity.
 */
package com.quatevio.patients.app.helpers;

import android.app.Activity;

import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FireBaseHelpers {
    public interface FireBaseHelperInterface {
        void onResult(Object obj);
    }

    static FirebaseDatabase database;

    /*
        Gets a firebase database reference for the given string
   */
    public static DatabaseReference getReference(String url) {
        // getReferenceFromUrl throws for a URL that does not belong to the app's database. That
        // failure is logged and null is returned, so callers must handle null.
        try {
            database = FirebaseDatabase.getInstance();

            DatabaseReference databaseReference = database.getReferenceFromUrl(url);
            return databaseReference;
        } catch (Exception e) {
            Lg.logException(e);
            return null;
        }

    }

    public interface FireBaseHelperRemoteInterface {
        void onFetchSuccess();
    }

    /*
    Fetch and check for updated remote config
     */
    public static void fetchRemoteConfig(Activity activity, FireBaseHelperRemoteInterface remoteInterface) {
        try {
            // fetch takes the minimum interval, in seconds, since the last fetch. Within that
            // interval, cached values are served instead of making a network call.
            long cacheExpiration = ApplicationValues.timeOffset;
            Task<Void> remoteFetchTask = ApplicationValues.remoteConfig.fetch(cacheExpiration);
            // Activity-scoped listeners are removed when the activity stops, so a result that
            // arrives after that runs neither the callback nor the event.
            remoteFetchTask.addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // On success, the fetched values are activated and remoteInterface runs once
                    // activation completes. A null remoteInterface is allowed.
                    if (task.isSuccessful()) {
                        ApplicationValues.remoteConfig.activate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(Task<Boolean> activateTask) {
                                if (remoteInterface != null) {
                                    remoteInterface.onFetchSuccess();
                                }
                            }
                        });
                        // Reported as soon as the fetch succeeds, before activation has finished.
                        EventReporterUtilities.reportEvent("FirebaseRemoteFetch", "Success", "", "");

                    } else {
                        EventReporterUtilities.reportEvent("FirebaseRemoteFetch", "Fail", "", "");
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
