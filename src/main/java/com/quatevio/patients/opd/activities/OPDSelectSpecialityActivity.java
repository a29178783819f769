/*
 * Shows a two-column grid of specialities parsed from a remote-config JSON string and hands the
 * chosen name back to the activity that started this screen. onCreate sets up the binding, wires
 * the back button and builds the list, and only then creates the adapter, which receives that
 * list. When the adapter reports a tap through onSpecialitySelected, an analytics event is sent,
 * the name is placed in the result intent under "speciality" with RESULT_OK, and the screen
 * closes.
 */
package com.quatevio.patients.opd.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.opd.R;
import com.quatevio.patients.opd.adapter.OPDSelectSpecialityAdapter;
import com.quatevio.patients.opd.databinding.ActivityOpdSelectSpecialityBinding;
import com.quatevio.patients.opd.model.OPDSpecialityModel;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OPDSelectSpecialityActivity extends AppCompatActivity implements OPDSelectSpecialityAdapter.RecyclerViewItemClickListner {
    private ActivityOpdSelectSpecialityBinding binding;
    private OPDSelectSpecialityAdapter adapter;
    private ArrayList<OPDSpecialityModel> specialities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_opd_select_speciality);
        initToolbar();
        // Must run before the adapter is built on the next line, because the adapter is
        // constructed with whatever list reference exists at that moment.
        getListOfSpecialities();

        adapter = new OPDSelectSpecialityAdapter(this, specialities, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        binding.rvSpecialityList.setLayoutManager(gridLayoutManager);
        binding.rvSpecialityList.setAdapter(adapter);
    }

    /**
     * To get list of all specialities to shown on screen
     */
    private void getListOfSpecialities() {
        // Created before the try so the adapter always receives a non-null list, even if parsing
        // fails partway.
        specialities = new ArrayList<>();
        try {
            JSONObject topics = new JSONObject(ApplicationValues.remoteConfig.getString("OPD_SPECIALITY_TOPICS"));
            // Expects the config value to be shaped like {"topics":[{...},{...}]}, with each array
            // element mapped by Gson onto OPDSpecialityModel.
            JSONArray jsonArray = topics.getJSONArray("topics");
            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject speciality = jsonArray.getJSONObject(i);
                    OPDSpecialityModel specialityModel = new Gson().fromJson(speciality.toString(), OPDSpecialityModel.class);
                    specialities.add(specialityModel);
                }
            }
        } catch (Exception e) {
            // A missing key or malformed JSON is only logged; entries added before the failure
            // stay in the list and the grid shows just those.
            Lg.d(e);
        }
    }

    /**
     * Initialized UI with toolbar back button functionality
     */
    private void initToolbar() {
        binding.layoutToolbarBack.setOnClickListener(this::onBackClick);
    }

    // This method is used for manage toolbar back click
    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onSpecialitySelected(String name, OPDSpecialityModel model) {
        // Uses the speciality name as the event value, so analytics can count how often each
        // speciality is picked.
        EventReporterUtilities.reportEventWithValue("selectSpeciality", "", "", "OPD", name);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("speciality", name);
        // The result has to be set before finish() so the caller receives RESULT_OK with the
        // "speciality" extra instead of a cancelled result.
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
