/*
 * Lets the user search for a place, and returns it to the caller only when its city appears in a
 * remotely configured list. initToolbar sets up the Places SDK, the back button, the search field
 * and OPDLocationAdapter; typed text longer than three characters is passed to the adapter's
 * filter. When the adapter reports a chosen Place, onLocationSelected reverse-geocodes it to a
 * locality and checks that locality against the "cities" array of the OPD_CITY_LIST remote config
 * JSON. A listed city finishes with RESULT_OK and the place and city as extras; otherwise the
 * not-available message is shown.
 */
package com.quatevio.patients.opd.activities;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.opd.R;
import com.quatevio.patients.opd.adapter.OPDLocationAdapter;
import com.quatevio.patients.opd.databinding.ActivityOpdSearchLocationBinding;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OPDSearchLocationActivity extends AppCompatActivity implements OPDLocationAdapter.RecyclerViewItemClickListner {

    private ActivityOpdSearchLocationBinding binding;
    private OPDLocationAdapter locationAdapter;

    private void initToolbar() {

        // The Places SDK is initialised with the resource key before the adapter is created.
        Places.initialize(OPDSearchLocationActivity.this, getResources().getString(R.string.google_key));

        binding.ivToolbarBack.setOnClickListener(this::onBackClicked);
        binding.edtLocation.addTextChangedListener(searchWatcher);

        locationAdapter = new OPDLocationAdapter(OPDSearchLocationActivity.this);
        binding.rvLocationList.setLayoutManager(new LinearLayoutManager(OPDSearchLocationActivity.this));
        locationAdapter.setItemClickListener(this);
        binding.rvLocationList.setAdapter(locationAdapter);
        locationAdapter.notifyDataSetChanged();
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptiness is tested on the trimmed text but length on the raw text. For example,
            // "abc" does nothing while "abcd" runs the filter, and input of one to three
            // characters leaves the list as it is.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                if (s.length() > 3) {
                    locationAdapter.getFilter().filter(s.toString());
                    if (binding.rvLocationList.getVisibility() == View.GONE)
                        binding.rvLocationList.setVisibility(View.VISIBLE);
                }
            } else {
                if (binding.rvLocationList.getVisibility() == View.VISIBLE) {
                    binding.rvLocationList.setVisibility(View.GONE);
                }
                // INVISIBLE hides the sorry text but keeps its layout space.
                binding.txtSorry.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=DataBindingUtil.setContentView(this,R.layout.activity_opd_search_location);
        initToolbar();
    }

    /**
     * Called by OPDLocationAdapter through RecyclerViewItemClickListner when the user picks a
     * result.
     */
    @Override
    public void onLocationSelected(Place place) {
        binding.edtLocation.setText(place.getAddress());
        String city = "";
        Geocoder geo = new Geocoder(OPDSearchLocationActivity.this);
        try {
            // Only the first geocoder result is used. An IOException, no result or a null locality
            // leaves city empty, and an empty city cannot match the list.
            List<Address> addresses = geo.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                if (addresses.get(0).getLocality() != null) {
                    city = addresses.get(0).getLocality();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The config value is expected to be a JSON object with a "cities" array. Matching
            // uses equals, so case and spelling must be exact.
            String cityList = ApplicationValues.remoteConfig.getString("OPD_CITY_LIST");
            JSONObject jsonObject = new JSONObject(cityList);
            JSONArray cityArray = jsonObject.getJSONArray("cities");
            if (cityArray != null) {
                // The city is compared with each element of the array; an empty city never matches.
                boolean listed = false;
                for (int i = 0; i < cityArray.length(); i++) {
                    if (!city.isEmpty() && cityArray.optString(i).equals(city)) {
                        listed = true;
                    }
                }
                if (listed) {
                    EventReporterUtilities.reportEventWithValue("saveLocation", "", place.getName(), "OPD", "");

                    Intent intent = new Intent();
                    intent.putExtra("placesObj", place);
                    intent.putExtra("city", city);
                    // The caller receives the Place under "placesObj" and the matched city under
                    // "city".
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    binding.rvLocationList.setVisibility(View.GONE);
                    binding.txtSorry.setVisibility(View.VISIBLE);
                    // Moves the cursor to the end of the address text that was put in the field.
                    binding.edtLocation.setSelection(binding.edtLocation.getText().length());
                }
            }
        } catch (Exception e) {
            // A missing or malformed config value is handled exactly like an unlisted city.
            Lg.logException(e);
            binding.rvLocationList.setVisibility(View.GONE);
            binding.txtSorry.setVisibility(View.VISIBLE);
            binding.edtLocation.setSelection(binding.edtLocation.getText().length());
        }
    }

    private void onBackClicked(View view) {
        OPDSearchLocationActivity.this.onBackPressed();
    }
}
