/*
 * Screen showing a two-column grid of specialities parsed from a remote-config JSON string,
 * returning the tapped one to the caller. onCreate builds the list before the adapter because the
 * adapter receives the list when it is constructed. A tap puts the name and the OBFSpeciality
 * object in a result intent with code 1001 and finishes. An intent extra picks which analytics
 * event is reported when the screen opens.
 */
package com.quatevio.patients.app.onboardingflow;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quatevio.patients.app.onboardingflow.adapter.OBFSelectSpecialityListAdapter;
import com.quatevio.patients.app.onboardingflow.databinding.ActivityObfSelectSpecialityBinding;
import com.quatevio.patients.app.onboardingflow.model.OBFSpeciality;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OBFSelectSpecialityActivity extends BaseActivity implements OBFSelectSpecialityListAdapter.OnSpecialityItemClickListener {

    private static final String TAG = "com.quatevio.patients.app.onboardingflow.OBFSelectSpecialityActivity";

    //DATA BINDING
    private ActivityObfSelectSpecialityBinding dataBinding;

    /**
     * Stays false unless the launching intent sets this extra; it only selects the analytics event
     * name.
     */
    private boolean directSelectSpecialityScreenShown;

    // Speciality list
    private OBFSelectSpecialityListAdapter specialityListAdapter;
    private ArrayList<OBFSpeciality> specialityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_obf_select_speciality);

        //get list of specialities
        getListOfSpecialities();

        //init views
        initViews();

        // Init speciality list
        specialityListAdapter = new OBFSelectSpecialityListAdapter(this, specialityList, this, false);
        GridLayoutManager layoutManagerOngoing = new GridLayoutManager(this, 2);
        dataBinding.rvSpecialityList.setLayoutManager(layoutManagerOngoing);
        dataBinding.rvSpecialityList.setAdapter(specialityListAdapter);

        //check for extras
        try {
            // The hasExtra guard leaves the field false when the extra is absent; any exception is
            // logged and the default is kept.
            if (getIntent().hasExtra("directSelectSpecialityScreenShown")) {
                directSelectSpecialityScreenShown = getIntent().getBooleanExtra("directSelectSpecialityScreenShown", false);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        //analytics
        if (directSelectSpecialityScreenShown) {
            // ApplicationValues.currentPatient must be non-null here because getId is called on it
            // in both branches.
            EventReporterUtilities.reportEvent("directSelectSpecialityScreenShown", ApplicationValues.currentPatient.getId(), "", TAG);
        } else {
            EventReporterUtilities.reportEvent("specialityScreenShown", ApplicationValues.currentPatient.getId(), "", TAG);
        }

    }

    /**
     * Get the list of specialities needed to be shown on the screen
     */
    private void getListOfSpecialities() {
        // Created before parsing, so the adapter always gets a non-null list; on a parse failure
        // it is empty or holds the items parsed before the failure.
        specialityList = new ArrayList<>();
        try {
            // Expects a JSON object whose topics key holds an array of objects; a missing key
            // throws JSONException, which is caught and logged.
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("CSAT_ONBOARDING_FLOW_TOPICS_V2"));
            JSONArray jsonArrayTopics = jsonObject.getJSONArray("topics");
            if (jsonArrayTopics != null) {
                for (int iterator = 0; iterator < jsonArrayTopics.length(); iterator++) {
                    // Each element is turned back into a string so Gson can map it into
                    // OBFSpeciality, with a new Gson instance made per item.
                    OBFSpeciality obfSpeciality = new Gson().fromJson(jsonArrayTopics.getJSONObject(iterator).toString(), OBFSpeciality.class);
                    specialityList.add(obfSpeciality);
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onSpecialityClicked(String specialityName, OBFSpeciality obfSpeciality, boolean helpMeCta) {
        Intent intent = new Intent();
        intent.putExtra("speciality", specialityName);
        intent.putExtra("specialityObj", obfSpeciality);
        // Result code 1001 carries the extras speciality (the name) and specialityObj (the whole
        // object), which putExtra accepts only because OBFSpeciality is Serializable or
        // Parcelable.
        setResult(1001, intent);
        finish();
        // finish() only schedules the close, so this event is still reported after it.
        EventReporterUtilities.reportEvent("specialityClicked", ApplicationValues.currentPatient.getId(), specialityName, TAG);
    }

    private void initViews() {
        // The toolbar back button delegates to onBackPressed; this path does not call setResult
        // itself.
        dataBinding.layoutToolbarBack.setOnClickListener(view -> {
            onBackPressed();
        });
    }
}
