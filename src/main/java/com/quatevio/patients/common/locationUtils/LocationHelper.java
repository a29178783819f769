package com.quatevio.patients.common.locationUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.quatevio.patients.common.Lg;

import java.util.List;
import java.util.Locale;

/**
 * Looks up where the device is, once, as soon as it is created: the last known fix of the
 * location providers, turned into an address by the Geocoder off the main thread. The listener
 * hears on the main thread: onAddressFetched and onLocationFetched(city, pincode) on success,
 * onError otherwise.
 */
public class LocationHelper {

    private static final String TAG = "LocationHelper";
    private final Context context;
    private final OnLocationUpdateListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocationHelper(Context context, OnLocationUpdateListener listener) {
        this.context = context;
        this.listener = listener;
        fetchLocation();
    }

    private void fetchLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onError("Location permission not granted");
            return;
        }
        final Location location = getLastKnownLocation();
        if (location == null) {
            listener.onError("Unable to fetch your location");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                resolveAddress(location);
            }
        }, TAG).start();
    }

    @SuppressWarnings("MissingPermission")
    private Location getLastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                Lg.logException(e);
            }
        }
        return best;
    }

    private void resolveAddress(Location location) {
        Address address = null;
        String error = null;
        try {
            if (!Geocoder.isPresent()) {
                error = "Address lookup is not available";
            } else {
                List<Address> addresses = new Geocoder(context, Locale.ENGLISH)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0);
                } else {
                    error = "No address found for your location";
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
            error = "Unable to fetch your address";
        }
        final Address result = address;
        final String errorMessage = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    listener.onError(errorMessage);
                    return;
                }
                listener.onAddressFetched(result);
                String city = result.getLocality() != null ? result.getLocality() : result.getSubAdminArea();
                listener.onLocationFetched(city, result.getPostalCode());
            }
        });
    }
}
