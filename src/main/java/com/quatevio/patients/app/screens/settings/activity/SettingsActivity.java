/*
 * Shows a settings screen that lists switches for the app's data sources and for memory leak
 * detection, each saved as a boolean keyed by its title. initOptions builds the option list from
 * parallel arrays and hands it to the list adapter, which reports toggles back through
 * onItemCheckChanged. That callback saves the new state and, for the Pusher and Mqtt sources,
 * connects or disconnects the matching wrapper at once; other toggles are only saved. onCreate
 * must build the options before creating the adapter, because the adapter receives the list.
 */
package com.quatevio.patients.app.screens.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.screens.settings.adapters.SettingsOptionsAdapter;
import com.quatevio.patients.app.screens.settings.listeners.OnItemCheckChangedListener;
import com.quatevio.patients.app.screens.settings.model.SettingsOption;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Llm;
import com.quatevio.patients.websocket.Pusher.PusherWrapper;
import com.quatevio.patients.websocket.mqtt.MqttWrapper;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity implements OnItemCheckChangedListener {


    private static Preference.OnPreferenceChangeListener preferenceChangeListener =
            new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String stringValue = newValue.toString();

                    return true;
                }
            };
    private ArrayList<SettingsOption> options;

    private void initOptions() {
        options = new ArrayList<>();

        // These arrays are read by the same index, and each must be at least as long as
        // optionTitles, which drives the loop.
        String[] optionTitles = new String[]{"Data Source GCM", "Data Source Pusher"
                , "Data Source Service", "Data Source Mqtt"
                , "Leaky Canary"};
        String[] optionMsgs = new String[]{"Disable GCM push Data Source", "Disable Pusher Data Source"
                , "Disable Service Data Source", "Disable Mqtt channel Data Source"
                , "Disable Memory Leak Detection"};
        int[] optionIcons = new int[]{R.drawable.ic_cloud_download_black_24dp, R.drawable.ic_cloud_download_black_24dp
                , R.drawable.ic_cloud_download_black_24dp, R.drawable.ic_cloud_download_black_24dp
                , R.drawable.ic_cloud_download_black_24dp};
        // Every key is _checkbox, so every option loads its checked state.
        String[] keys = new String[]{"_checkbox", "_checkbox"
                , "_checkbox", "_checkbox"
                , "_checkbox"};

        for (int i = 0; i < optionTitles.length; i++) {
            SettingsOption option = new SettingsOption();
            option.setTitle(optionTitles[i]);
            option.setMessage(optionMsgs[i]);
            option.setImageResId(optionIcons[i]);
            option.setKey(keys[i]);
            if (option.getKey().equals("_checkbox")) {
                // The title doubles as the preference key, and an option that has never been saved
                // starts checked.
                option.setChecked(SharedPrefApp.getBoolean2(this, optionTitles[i], Boolean.TRUE));
            }

            options.add(option);
        }

    }

    private void setupToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);

        try {
            setSupportActionBar(myToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                // setHomeAsUpIndicator replaces the default up arrow; taps on it are handled in
                // onOptionsItemSelected.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
                getSupportActionBar().setTitle("Settings");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onItemCheckChanged(int position, boolean isChecked) {
        // Positions outside the list, including -1, are ignored.
        if (position > -1 && position < options.size()) {
            // Saved under the title, the same string initOptions reads, so renaming a title loses
            // its stored value.
            String key = options.get(position).getTitle();
            SharedPrefApp.saveBoolean(ApplicationValues.appContext, key, isChecked);
            // Only these two titles take effect immediately, and the match ignores case.
            if (key.equalsIgnoreCase("Data Source Pusher")) {
                if (isChecked) {
                    PusherWrapper.reconnect();
                } else {
                    PusherWrapper.disconnect();
                }
            } else if (key.equalsIgnoreCase("Data Source Mqtt")) {
                if (isChecked) {
                    MqttWrapper.connect("SettingsActivity");
                } else {
                    MqttWrapper.disconnect();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar();
        initOptions();

        RecyclerView settingsOptionsList = (RecyclerView) findViewById(R.id.settings_options_rv);
        // The activity is passed both as the context and as the check-change listener.
        settingsOptionsList.setAdapter(new SettingsOptionsAdapter(options, this, this));
        LinearLayoutManager layoutManager = new Llm(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        settingsOptionsList.setLayoutManager(layoutManager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts as back, and returning true consumes the event.
        if (id == android.R.id.home) {
            onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
