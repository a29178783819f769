/*
 * Reacts to a broadcast by checking the active network. When connected, it opens the sync event
 * database and then either starts MessageSyncService for a logged-in user or asks SessionUtils to
 * verify the session.
 */
package com.quatevio.patients.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.common.NetworkUtils;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionUtils;

public class InitializeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // The internet flag is always reset to false, even when a connection is found, because
        // this receiver never sets it back to true.
        NetworkUtils.setInternetAvailable(false);
        if (ni != null && ni.isConnected()) {
            // The database is opened before either path below runs.
            SyncEventDatabaseManager.init(context);
            if (RestAPIUtilsV2.isLoggedIn2()) {

                MessageSyncService.start(context);

            } else {
                SessionUtils.INSTANCE.verifySession(null, "InitializeReceiver");
            }
        }
    }
}
