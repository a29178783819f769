// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code): the GPS update listener of LocationTracker. The first of it and the timeout task to claim
// locationSet reports; a fix stops the timeout timer.
package com.lansaro.android.sdk.tracker;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

class LocationUpdateListener implements LocationListener {
    private final Timer timer;
    private final AtomicBoolean locationSet;
    private final LocationManager locationManager;
    private final LocationTracker.LocationTrackerListener listener;

    LocationUpdateListener(Timer timer, AtomicBoolean locationSet, LocationManager locationManager,
                           LocationTracker.LocationTrackerListener listener) {
        this.timer = timer;
        this.locationSet = locationSet;
        this.locationManager = locationManager;
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(Location location) {
        locationManager.removeUpdates(this);
        if (locationSet.compareAndSet(false, true)) {
            timer.cancel();
            listener.onLocation(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
