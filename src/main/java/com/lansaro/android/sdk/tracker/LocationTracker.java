/*
 * Delivers one location result to a listener by one of three routes. A Simpl flag or a missing
 * fine-location permission gives the denied callback. A recent cached GPS fix is reported at once.
 * Otherwise, a single GPS update request is raced against a 5-second timer task, and both share
 * one AtomicBoolean and the LocationManager.
 */
package com.lansaro.android.sdk.tracker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.lansaro.android.sdk.Simpl;

import java.sql.Time;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LocationTracker {

    private static final String TAG = "##LocationTracker##";

    /**
     * Five minutes in milliseconds, which is 300000.
     */
    private static final long TIME_THRESHOLD = 5 * 60 * 1000;

    public static void getCurrentLocation(final Context context,
                                          final LocationTrackerListener locationTrackerListener) {

        // Any flag equal to 1 ends the call with the denied callback, before permissions are even
        // checked.
        for (int flag : Simpl.getInstance().getFlags()) {
            if (flag == 1) {
                locationTrackerListener.onLocationAccessPermissionDenied();
                return;
            }
        }

        // Only ACCESS_FINE_LOCATION is checked, because only the GPS provider is used below.
        final PackageManager pm = context.getPackageManager();
        final int hasPerm = pm.checkPermission(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                context.getPackageName());

        if (hasPerm == PackageManager.PERMISSION_DENIED) {
            locationTrackerListener.onLocationAccessPermissionDenied();
            return;
        }

        final AtomicBoolean locationSet = new AtomicBoolean(false);
        final Timer timer = new Timer();
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // The cached fix is used if it is under 300000 ms old. For example, a fix taken 120000 ms
        // ago passes the check, and one taken 400000 ms ago falls through to a fresh request.
        final Location currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Time today = new Time(System.currentTimeMillis());
        if (currentLocation != null && today.getTime() - currentLocation.getTime() < TIME_THRESHOLD) {
            locationTrackerListener.onLocation(currentLocation);
            // No timeout task was scheduled on this path, so the timer is cancelled to end its
            // thread.
            timer.cancel();

        } else {

            // Receives the timer and locationSet so it can coordinate with the timeout task
            // scheduled next.
            final LocationUpdateListener locationUpdateListener = new LocationUpdateListener(timer, locationSet, locationManager, locationTrackerListener);
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationUpdateListener, Looper.myLooper());
            // This fires after 5000 ms, with the same locationSet, manager and update listener.
            timer.schedule(new LocationTimeoutTask(locationSet, locationManager, locationUpdateListener, context, locationTrackerListener), 5000);
        }
    }

    public interface LocationTrackerListener {

        void onLocation(Location location);

        void onLocationAccessPermissionDenied();

        void onLocationNotAvailable();
    }
}
