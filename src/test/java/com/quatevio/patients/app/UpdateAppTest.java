package com.quatevio.patients.app;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quatevio.patients.R;
import com.quatevio.patients.app.adapter.SideBarCustomModel;
import com.quatevio.patients.app.adapter.SideBarCustomRecyclerViewAdapter;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** J48: updating the app, from the launcher's force-update screen, the update link and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {

    @Before
    public void startBackend() {
        BackendServer.start();
    }

    @After
    public void clearConfig() {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>emptyMap());
    }

    private static void config(String key, String value) {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap(key, value));
    }

    /** J48: while a newer build is forced, the launcher shows the update screen and routes nowhere. */
    @Test
    public void forcedUpdateHoldsTheLauncher() throws InterruptedException {
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "languageSelected", true);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        config("IS_FORCE_UPDATE", "{\"isForceUpdate_v57\":true,\"latestPlaystoreVersionCode\":\"999999\"}");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.findViewById(R.id.layout_force_update).getVisibility() == View.VISIBLE ? true : null, 40);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_force_update).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_splash).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** J48: the update link opens the app's Play Store page, and no gold payment after it. */
    @Test
    public void updateLinkOpensTheStorePageOnly() throws InterruptedException {
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        config("GOLD_FINAL_PRICE", "999");
        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://app/quatevio-update"))).create().get();
        List<String> opened = new ArrayList<>();
        await(() -> {
            for (Intent next; (next = shadowOf(parser).getNextStartedActivity()) != null; ) opened.add(String.valueOf(next.getData()));
            return opened.size() > 1 ? opened : null;
        }, 40);
        assertEquals(Collections.singletonList("market://details?id=" + parser.getPackageName()), opened);
    }

    /** The drawer offers the update only while the latest version is newer than the installed one. */
    @Test
    public void drawerOffersTheUpdateOnlyBelowTheLatestVersion() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        config("LATEST_APP_VERSION", "999.0.0");
        assertTrue(hasUpdateItem(home));
        config("LATEST_APP_VERSION", Utilities.getAppVersionName(home));
        assertFalse(hasUpdateItem(home));
    }

    /** J48: as the drawer scrolls to its update item, the wallet row's holder rebound as a row without a price keeps no balance. */
    @Test
    public void recycledDrawerRowShowsNoBalance() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<SideBarCustomModel> items = Utilities.getDrawerItems(home);
        SideBarCustomRecyclerViewAdapter adapter = new SideBarCustomRecyclerViewAdapter(home, home, items);
        SideBarCustomRecyclerViewAdapter.SideBarHolder holder = adapter.createViewHolder(new FrameLayout(home), 0);
        TextView price = holder.itemView.findViewById(R.id.sidebarItemPricenew);
        adapter.bindViewHolder(holder, 0);
        assertTrue(price.getText().toString().startsWith("₹ "));
        adapter.bindViewHolder(holder, items.size() - 1);
        assertEquals("", price.getText().toString());
    }

    private static boolean hasUpdateItem(Activity home) {
        for (SideBarCustomModel item : Utilities.getDrawerItems(home)) {
            if (item.getDrawerItem() == SideBarCustomModel.DrawerItem.UPDATE) return true;
        }
        return false;
    }
}
