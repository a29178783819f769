/*
 * Lists specialities for the user to pick and returns the choice to the caller as an activity
 * result. For non-Hindi languages the list is parsed from the remote config TOPICS_JSON. For Hindi
 * it is built from the bundled specialityList array, which also fills the list when parsing leaves
 * it empty. A tap in SpecialityListAdapter calls back onSpecialityPicked, which puts the id,
 * display name and icon into the result and finishes. attachBaseContext wraps the context in the
 * saved app language so resources resolve in that language.
 */
package com.quatevio.patients.app.screens.askquery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Speciality;
import com.quatevio.patients.app.screens.controller.SpecialityRemoteConfigController;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialityListActivity extends AppCompatActivity implements
        SpecialityListAdapter.OnSpecialityItemClickListener {

    ArrayList<Speciality> specialities;
    SpecialityListAdapter.OnSpecialityItemClickListener itemClickListener;
    RecyclerView recyclerView;
    SpecialityListAdapter adapter;
    private TextView titleView;

    private void updateTitle() {
        titleView = (TextView) findViewById(R.id.title_bar_title);
        // The experiment title is chosen by a boolean that is true only when the app language is
        // "hi".
        if (SpecialityRemoteConfigController.isSelectProblemExperimentOn()) {
// Select Problem experiment: use the configured title.
            titleView.setText(SpecialityRemoteConfigController.getSelectProblemMessage(LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")));
        } else {
// The standard text.
            titleView.setText(getString(R.string.select_speciality_text));
        }
    }

    /**
     * The list is reset to empty before parsing, so a JSON error thrown here leaves whatever was
     * added so far for onCreate to check. Each remote topic must have "topic" and
     * "topicTitleShown" strings.
     */
    private void getListOfSpecialities() throws JSONException {
        specialities = new ArrayList<>();
        if( !LocaleHelper.getLanguage2(SpecialityListActivity.this).equalsIgnoreCase("hi")) {

            JSONArray topicsArray = new JSONObject(
                    ApplicationValues.remoteConfig.getString("TOPICS_JSON")).getJSONArray("topics");
            // The first topic entry is skipped.
            for (int i = 1; i < topicsArray.length(); i++) {
                Speciality tempSpeciality = new Speciality(topicsArray.getJSONObject(i).getString("topic"), topicsArray.getJSONObject(i).getString("topicTitleShown"));
                specialities.add(tempSpeciality);
            }
        } else {
            // The display string at array index k is paired with SPECIALITY_NAMES[k + 1], so the
            // second string (k = 1) gets SPECIALITY_NAMES[2]. indexOf finds the first match, so
            // repeated display strings all take the id of the first one.
            String[] specialityArray = getResources().getStringArray(R.array.specialityList);
            for (String s : specialityArray) {
                Speciality tempSpeciality = new Speciality(AskQuery.SPECIALITY_NAMES[Arrays.asList(specialityArray).indexOf(s) + 1], s);
                specialities.add(tempSpeciality);
            }
        }
    }

    private void initViews(){
        recyclerView = (RecyclerView) findViewById(R.id.rv_speciality_list);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.title_bar_iv_layout_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back tap is reported with the current patient's id before navigating back.
                EventReporterUtilities.reportEvent("BackClicked", ApplicationValues.currentPatient.getId(), "BackButtonClicked", "SpecialityListScreen");
                onBackPressed();
            }
        });
    }

    @Override
    public void onSpecialityPicked(String specialityId, String specialityName, int iconId) {
        // The launching intent is reused as the result, so the caller also gets back the extras it
        // sent.
        Intent result = getIntent();
        result.putExtra("speciality", specialityId);
        result.putExtra("specialityDisplayName", specialityName);
        result.putExtra("specialityIcon", iconId);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_speciality);
        updateTitle();
        try {
            getListOfSpecialities();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fall back to the bundled speciality list when no topics were loaded.
        if(specialities.isEmpty()){
            String[] specialityArray = getResources().getStringArray(R.array.specialityList);
            for (String s : specialityArray) {
                Speciality tempSpeciality = new Speciality(AskQuery.SPECIALITY_NAMES[Arrays.asList(specialityArray).indexOf(s) + 1], s);
                specialities.add(tempSpeciality);
            }
        }

        itemClickListener = this;
        // The activity is passed directly as the click callback. The itemClickListener field is
        // assigned but not passed on.
        adapter = new SpecialityListAdapter(this,specialities, this);
        // initViews must run before the layout manager is set, because it is what looks up
        // recyclerView.
        initViews();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(SpecialityListActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Uses the application context's saved language, not the incoming context's.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage2(ApplicationValues.appContext)));
    }
}
