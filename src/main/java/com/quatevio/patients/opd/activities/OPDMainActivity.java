/*
 * Collects a speciality and a location from two child screens, then opens the doctor list for
 * them. Each child is started for a result with its own request code. onActivityResult stores the
 * returned value, sets a flag, and enables the show-doctors button once both flags are set. The
 * toolbar back icon and the hardware back key both return to the home screen instead of the
 * previous screen.
 */
package com.quatevio.patients.opd.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.opd.api.OPDDoctorListController;
import com.quatevio.patients.opd.databinding.OpdMainActivityBinding;
import com.google.android.libraries.places.api.model.Place;

public class OPDMainActivity extends AppCompatActivity {

    private OpdMainActivityBinding binding;
    private Place selectedPlace;
    /**
     * Request codes that let onActivityResult tell which child screen returned.
     */
    private int specialityRequestCode = 100, locationRequestCode = 101;
    /**
     * Set once a matching result arrives and never reset, so the show-doctors button is never
     * disabled again after it is enabled.
     */
    private boolean locationSelected = false, specialitySelected = false;
    private String city = "", area = "", speciality = "";

    private void openLocationSearch(View view) {
        Intent intentSearchLocation = new Intent(OPDMainActivity.this, OPDSearchLocationActivity.class);
        startActivityForResult(intentSearchLocation, locationRequestCode);
    }

    private void openSpecialitySelect(View view) {
        Intent intentSearchSpeciality = new Intent(OPDMainActivity.this, OPDSelectSpecialityActivity.class);
        startActivityForResult(intentSearchSpeciality, specialityRequestCode);
    }

    private void openDoctorList(View view) {
        Intent intentDoctorList = new Intent(OPDMainActivity.this, OPDDoctorListActivity.class);
        intentDoctorList.putExtra("speciality", speciality);
        intentDoctorList.putExtra("city", city);
        // The Place object is passed whole, alongside the city and speciality strings.
        intentDoctorList.putExtra("placesObj", selectedPlace);
        startActivity(intentDoctorList);
        EventReporterUtilities.reportEventWithValue("clickShowDoctors", "", "", "OPD", speciality);
    }

    private void initViews() {
        // The boolean is true when the app language code is "hi", Hindi.
        OPDDoctorListController.loadGoldBenefit(null, LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi"));
        // The middle phrase is rendered bold and purple through Html.fromHtml.
        binding.txtConsult.setText(Html.fromHtml("Consult <b><font color='#5225b4'>Verified & Trusted</font></b> Doctors."), TextView.BufferType.SPANNABLE);
        binding.txtBookAppointment.setTypeface(Typeface.DEFAULT_BOLD);
        binding.ivToolbarBack.setOnClickListener(view -> {
            Intent intentHomeScreen = new Intent(OPDMainActivity.this, HomeScreenNewActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing home screen instance and removes the
            // screens above it, instead of stacking a new copy.
            intentHomeScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intentHomeScreen);
            finish();
        });

        binding.layoutLocation.setOnClickListener(view -> openLocationSearch(view));

        binding.layoutSpeciality.setOnClickListener(view -> openSpecialitySelect(view));

        binding.btnShowDoctors.setOnClickListener(view -> openDoctorList(view));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == specialityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // A result without a speciality extra leaves the earlier choice and the flag
                    // unchanged.
                    if (data.getStringExtra("speciality") != null) {
                        speciality = data.getStringExtra("speciality");
                        binding.txtSpeciality.setText(data.getStringExtra("speciality"));
                        binding.txtSpeciality.setTypeface(Typeface.DEFAULT_BOLD);
                        specialitySelected = true;
                    }
                }
            }
        }
        if (requestCode == locationRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Any RESULT_OK with data counts as a chosen location. The label combines the
                    // place's name with the returned city.
                    selectedPlace = data.getParcelableExtra("placesObj");
                    city = data.getStringExtra("city");
                    binding.txtLocation.setText(selectedPlace.getName() + ", " + city);
                    binding.txtLocation.setTypeface(Typeface.DEFAULT_BOLD);
                    locationSelected = true;
                }
            }
        }
        // Checked after every result, so the button turns green as soon as the second of the two
        // choices arrives, in either order.
        if (specialitySelected && locationSelected) {
            binding.btnShowDoctors.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_greenfill_sexy));
            binding.btnShowDoctors.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, com.quatevio.patients.opd.R.layout.opd_main_activity);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the toolbar back icon. Returning true stops the default back handling from also
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intentHomeScreen = new Intent(OPDMainActivity.this, HomeScreenNewActivity.class);
            intentHomeScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intentHomeScreen);
            finish();
            return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
