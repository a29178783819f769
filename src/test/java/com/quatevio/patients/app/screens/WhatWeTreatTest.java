package com.quatevio.patients.app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.adapter.SideBarCustomModel;
import com.quatevio.patients.common.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** J46: the drawer's "what we treat" item lists the departments with their symptoms. */
@RunWith(RobolectricTestRunner.class)
public class WhatWeTreatTest {

    @Before
    public void startBackend() {
        BackendServer.start();
    }

    @Test
    public void drawerItemListsTheDepartments() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        boolean listed = false;
        for (SideBarCustomModel item : Utilities.getDrawerItems(home)) {
            listed |= item.getDrawerItem() == SideBarCustomModel.DrawerItem.WHAT_WE_TREAT;
        }
        assertTrue(listed);
        Utilities.handleDrawerItemClick(home, home, SideBarCustomModel.DrawerItem.WHAT_WE_TREAT);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WhatWeTreat.class.getName(), next.getComponent().getClassName());

        WhatWeTreat screen = Robolectric.buildActivity(WhatWeTreat.class, next).setup().get();
        assertEquals(screen.getString(R.string.what_we_treat), ((TextView) screen.findViewById(R.id.chat_activity_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(11, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.whatwetreat_header);
        assertEquals(screen.getString(R.string.gynecology), first.getText().toString());
    }
}
