/*
 * Carries a location-permission result and whether the current location should be used; it exposes
 * no getters.
 */
package com.quatevio.patients.app.jobs.events;

public class FetchAddressEvent {

    boolean permissionGranted;
    boolean useCurrentLocation;


    public FetchAddressEvent(boolean permissionGranted, boolean useCurrentLocation) {
        this.permissionGranted = permissionGranted;
        this.useCurrentLocation = useCurrentLocation;
    }
}
