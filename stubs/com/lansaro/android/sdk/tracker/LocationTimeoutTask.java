// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code): the timeout of LocationTracker. Unless a fix came first, it stops the GPS update and reports,
// on the main thread, that no location is available.
package com.lansaro.android.sdk.tracker;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

class LocationTimeoutTask extends TimerTask {
    private final AtomicBoolean locationSet;
    private final LocationManager locationManager;
    private final LocationUpdateListener locationUpdateListener;
    private final Context context;
    private final LocationTracker.LocationTrackerListener listener;

    LocationTimeoutTask(AtomicBoolean locationSet, LocationManager locationManager, LocationUpdateListener locationUpdateListener,
                        Context context, LocationTracker.LocationTrackerListener listener) {
        this.locationSet = locationSet;
        this.locationManager = locationManager;
        this.locationUpdateListener = locationUpdateListener;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (locationSet.compareAndSet(false, true)) {
            new Handler(context.getMainLooper()).post(() -> {
                locationManager.removeUpdates(locationUpdateListener);
                listener.onLocationNotAvailable();
            });
        }
    }
}
