package com.quatevio.patients.app.weightManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quatevio.patients.R;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.ChartSessionViewHolder;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.databinding.LayoutChartSessionVhBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/** J43: the home diet tile, its title inside it, opens weight management; the page's pay call lists the plans, and one is paid for. */
@RunWith(RobolectricTestRunner.class)
public class WeightManagementTest {

    @Before
    public void startBackend() {
        BackendServer.start();
    }

    @After
    public void clearConfig() {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>emptyMap());
    }

    @Test
    public void dietTileListsThePlansAndPaysForOne() {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("WEIGHT_MANAGEMENT_FLOW", "true"));
        Map<String, Object> plan = new HashMap<>();
        plan.put("title", "3 month diet plan");
        plan.put("description", "Weekly diet charts from a dietitian");
        plan.put("packageId", "wm3");
        plan.put("normalPrice", "999");
        plan.put("goldPrice", "799");
        plan.put("originalPrice", "1499");
        FirebaseDatabase.getInstance().getReference("weight_management_plan/en").setValue(Collections.singletonList(plan));

        HomeScreenNewActivity home = Robolectric.buildActivity(HomeScreenNewActivity.class).get();
        LayoutChartSessionVhBinding tiles = LayoutChartSessionVhBinding.inflate(LayoutInflater.from(home), null, false);
        new ChartSessionViewHolder(tiles);
        assertNotNull(tiles.cardPrimary.findViewById(R.id.title));
        tiles.cardPrimary.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WeightManagementActivity.class.getName(), next.getComponent().getClassName());

        WeightManagementActivity screen = Robolectric.buildActivity(WeightManagementActivity.class, next).setup().get();
        WebView page = screen.findViewById(R.id.webview);
        ((WebAppInterface) shadowOf(page).getJavascriptInterface("android")).startPayment();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_plans).getVisibility());
        View row = screen.getBinding().plansContainer.getChildAt(0);
        assertEquals("3 month diet plan", ((TextView) row.findViewById(R.id.tv_plan_title)).getText().toString());

        row.performClick();
        screen.findViewById(R.id.btn_pay_now).performClick();
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("wm3", PaymentDataHolder.getInstance().getPackageId());
    }

    /** In the plans page, phone links open the dialer, the plans site stays inside and other links leave the app. */
    @Test
    public void pageLinksGoWhereTheyBelong() {
        WeightManagementActivity screen = Robolectric.buildActivity(WeightManagementActivity.class).setup().get();
        WebView page = screen.findViewById(R.id.webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.shouldOverrideUrlLoading(page, "tel:+911234567890");
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());
        client.shouldOverrideUrlLoading(page, "https://weight-plans.example/#/plans");
        assertEquals("https://weight-plans.example/#/plans", shadowOf(page).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(page, "https://shop.example/offer");
        Intent outside = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://shop.example/offer", outside.getDataString());
    }

    /** Plans that the database delivers again after a change on the server are listed once; and on a device without a dialer, such as a tablet, a phone link leaves the page open. */
    @Test
    public void plansDeliveredAgainAreListedOnceAndAPhoneLinkWithoutADialerKeepsThePage() {
        Map<String, Object> plan = new HashMap<>();
        plan.put("title", "3 month diet plan");
        plan.put("packageId", "wm3");
        FirebaseDatabase.getInstance().getReference("weight_management_plan/en").setValue(Collections.singletonList(plan));
        WeightManagementActivity screen = Robolectric.buildActivity(WeightManagementActivity.class).setup().get();
        plan.put("title", "6 month diet plan");
        FirebaseDatabase.getInstance().getReference("weight_management_plan/en").setValue(Collections.singletonList(plan));
        ShadowLooper.idleMainLooper();
        WebView page = screen.findViewById(R.id.webview);
        ((WebAppInterface) shadowOf(page).getJavascriptInterface("android")).startPayment();
        ShadowLooper.idleMainLooper();
        assertEquals(1, screen.getBinding().plansContainer.getChildCount());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:+911234567890");
        assertFalse(screen.isFinishing());
    }
}
