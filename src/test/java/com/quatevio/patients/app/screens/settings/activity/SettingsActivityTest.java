package com.quatevio.patients.app.screens.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.adapter.SideBarCustomModel;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/**
 * J47: developer settings. The drawer lists the item only in debug mode, which the app never sets;
 * the item opens the settings, whose switches keep each data source's state.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void startBackend() {
        BackendServer.start();
    }

    @Test
    public void drawerItemOpensTheSwitchesThatKeepTheirState() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        for (SideBarCustomModel item : Utilities.getDrawerItems(home)) {
            assertFalse(item.getDrawerItem() == SideBarCustomModel.DrawerItem.DEVELOPER_SETTINGS);
        }
        Utilities.handleDrawerItemClick(home, home, SideBarCustomModel.DrawerItem.DEVELOPER_SETTINGS);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        RecyclerView list = settings.findViewById(R.id.settings_options_rv);
        assertEquals(5, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder pusher = list.findViewHolderForAdapterPosition(1);
        assertEquals("Data Source Pusher", ((TextView) pusher.itemView.findViewById(R.id.option_title)).getText().toString());
        SwitchCompat pusherSwitch = pusher.itemView.findViewById(R.id.option_state);
        assertTrue(pusherSwitch.isChecked());
        pusherSwitch.performClick();
        assertFalse(SharedPrefApp.getBoolean2(ApplicationValues.appContext, "Data Source Pusher", true));

        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        RecyclerView reopenedList = reopened.findViewById(R.id.settings_options_rv);
        assertFalse(((SwitchCompat) reopenedList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.option_state)).isChecked());
    }
}
