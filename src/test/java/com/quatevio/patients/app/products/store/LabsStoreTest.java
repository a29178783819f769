package com.quatevio.patients.app.products.store;

import static com.quatevio.patients.TestWaits.await;
import static com.quatevio.patients.TestWaits.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivityV2;
import com.quatevio.patients.app.products.store.labs.newLabstore.NewLabsStoreActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.backend.BackendServer;

/** J27: the lab store link opens the labs tab with the packages from the store's configuration; a package opens its details. */
@RunWith(RobolectricTestRunner.class)
public class LabsStoreTest {

    @Test
    public void labStoreListsPackagesAndOpensOne() throws InterruptedException {
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "languageSelected", true);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        ParseDeepLinkActivity link = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://app/labStore"))).setup().get();
        Intent next = shadowOf(link).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LABS", next.getStringExtra("EXTRA_TAB"));

        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, next).setup().get();
        RecyclerView packages = store.findViewById(R.id.labs_recycler);
        await(() -> packages.getAdapter().getItemCount() == 0 ? null : true, 100);
        assertEquals(2, packages.getAdapter().getItemCount());

        packages.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        packages.layout(0, 0, 1000, 4000);
        packages.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Diabetes Care", LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle());
        Intent detailIntent = shadowOf(store).getNextStartedActivity();
        assertEquals(LabsHealthPackageDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        // the package's call button asks for the call permission; allowed, the call goes out
        LabsHealthPackageDetailActivity detail = Robolectric.buildActivity(LabsHealthPackageDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.card_call_customer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(detail.getApplication()).grantPermissions(asked.requestedPermissions);
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals(Intent.ACTION_CALL, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void aSectionWithoutDataLeavesTheNextSectionShown() throws InterruptedException {
        BackendServer.start();
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap("LAB_STORE_ORDERING_GENERAL_V2",
                "[{\"type\":\"STORE_LIST1\",\"key\":\"lab_store_offers\"},{\"type\":\"STORE_LIST1\",\"key\":\"lab_store_popular\"}]"));
        Map<String, Object> popular = new HashMap<>();
        popular.put("title", "Popular packages");
        popular.put("dataList", Collections.singletonList(Collections.singletonMap("labTitle", "Diabetes Care")));
        FirebaseDatabase.getInstance().getReference("lab_store_popular/en").setValue(popular);

        NewLabsStoreActivity store = Robolectric.buildActivity(NewLabsStoreActivity.class).setup().get();
        RecyclerView sections = store.findViewById(R.id.rv_lab_store);
        // lab_store_offers holds nothing, so its row goes; the popular packages take its place.
        await(() -> sections.getAdapter().getItemCount() == 1 ? true : null, 100);
        sections.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        sections.layout(0, 0, 1000, 4000);
        assertTrue(shows(sections, "Popular packages"));
    }

    /** J27: the newer package page (its experiment's screen) shows its carousel of what the package tests again after a rotation, and the card's close still reaches the page. */
    @Test
    public void theTestsCarouselComesBackAfterARotation() throws InterruptedException {
        BackendServer.start();
        Intent intent = new Intent(ApplicationValues.appContext, LabsHealthPackageDetailActivityV2.class);
        intent.putExtra("extra_slug", "full-body-checkup");
        intent.putExtra("extra_slug_type", "labs");
        intent.putExtra("isFromDeeplink", true);
        ActivityController<LabsHealthPackageDetailActivityV2> page = Robolectric.buildActivity(LabsHealthPackageDetailActivityV2.class, intent).setup();
        View carousel = page.get().findViewById(R.id.viewPager_labs_included_item_carousel);
        await(() -> shows(carousel, "1/3") ? true : null, 100);

        View again = page.recreate().get().findViewById(R.id.viewPager_labs_included_item_carousel);
        assertTrue(await(() -> shows(again, "1/3") && shows(again, "SGOT, SGPT, bilirubin and proteins") ? true : null, 100));
        again.findViewById(R.id.iv_lab_item_carousel_close).performClick();
    }

    @After
    public void clearRemoteConfig() {
        ApplicationValues.remoteConfig.setDefaults(Collections.emptyMap());
    }
}
