// Stand-in for the Places SDK (com.google.android.libraries.places is served, but its graph and
// resources can't be built here): searches and details come from Android's Geocoder; a place's id is its "latitude,longitude".
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PlacesClient {
    private static final Executor executor = Executors.newSingleThreadExecutor();

    private final Context context;

    public PlacesClient(Context context) {
        this.context = context;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(final FindAutocompletePredictionsRequest request) {
        return Tasks.call(executor, () -> {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (Address address : new Geocoder(context, Locale.getDefault()).getFromLocationName(request.query, 5)) {
                if (request.country != null && address.getCountryCode() != null
                        && !request.country.equalsIgnoreCase(address.getCountryCode())) continue;
                predictions.add(new AutocompletePrediction(address.getLatitude() + "," + address.getLongitude(),
                        name(address), line(address)));
            }
            return new FindAutocompletePredictionsResponse(predictions);
        });
    }

    public Task<FetchPlaceResponse> fetchPlace(final FetchPlaceRequest request) {
        return Tasks.call(executor, () -> {
            String[] latLng = request.placeId.split(",");
            double latitude = Double.parseDouble(latLng[0]);
            double longitude = Double.parseDouble(latLng[1]);
            List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (found.isEmpty()) throw new ApiException(new Status(CommonStatusCodes.ERROR, "Place not found"));
            Address address = found.get(0);
            return new FetchPlaceResponse(new Place(request.placeId, name(address), new LatLng(latitude, longitude), line(address)));
        });
    }

    private static String name(Address address) {
        if (address.getFeatureName() != null) return address.getFeatureName();
        return address.getLocality() != null ? address.getLocality() : line(address);
    }

    private static String line(Address address) {
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : String.valueOf(address.getLocality());
    }
}
