package com.quatevio.patients.common.locationUtils;

import android.location.Address;

/**
 * Results of a LocationHelper lookup: the city and pincode of the device's location, the whole
 * address, or why there is none.
 */
public interface OnLocationUpdateListener {

    void onLocationFetched(String city, String pincode);

    void onAddressFetched(Address address);

    void onError(String errorMessage);
}
