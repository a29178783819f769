package com.quatevio.patients.app.gold.store.goldpurchase.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.quatevio.patients.R;
import com.quatevio.patients.TestWaits;
import com.quatevio.patients.app.gold.store.goldpurchase.model.ComparisonImageModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldStoreModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.PriceComparisonListItemModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.PriceComparisonModel;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/** J23: the home gold tile opens the gold store; buying the gold plan goes on to the payment screen with its package and price. */
@RunWith(RobolectricTestRunner.class)
public class GoldStoreTest {

    @Test
    public void goldTileOpensStoreAndBuyGoesToPayment() throws InterruptedException {
        GoldStoreActivity store = openStore();
        store.findViewById(R.id.tvCta).performClick();
        Intent payment = shadowOf(store).getNextStartedActivity();
        assertEquals(PaymentActivityUtil.class.getName(), payment.getComponent().getClassName());
        assertEquals("healthPackage_Medora Gold", payment.getStringExtra("topic"));
        // the gold package of the health packages configuration, at the configured price
        assertEquals("5006", PaymentDataHolder.getInstance().getPackageId());
        assertEquals("999", PaymentDataHolder.getInstance().getNetPaidAmount());
    }

    /** The console's gold banner for the payment screen shows on the payment details that the store's buy button opens. */
    @Test
    public void buyShowsTheGoldPaymentBanner() throws InterruptedException {
        GoldStoreActivity store = openStore();
        Map<String, Object> config = new HashMap<>();
        config.put("GOLD_FINAL_PRICE", "999");
        config.put("GOLD_STORE_DETAILS_IN_PRICE_V83", "{\"odd\": true, \"even\": true}");
        config.put("GOLD_BANNER", "{\"payment_banner\": [{\"mod\": 1, \"start\": 0, \"end\": 0, \"on\": true, \"ref\": \"https://images.quatevio.example/gold-pay.png\"}]}");
        ApplicationValues.remoteConfig.setDefaults(config);
        store.findViewById(R.id.tvCta).performClick();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class); // as the app's start creates the manifest's providers
        PaymentActivityUtil pay = Robolectric.buildActivity(PaymentActivityUtil.class, shadowOf(store).getNextStartedActivity()).setup().get();
        ImageView banner = pay.findViewById(R.id.gold_in_pay);
        assertTrue(banner.isShown());
        assertNotNull(banner.getDrawable());
    }

    /** The store page that the backend holds none of: the bundled page's benefits, what-you-get and FAQ parts show. */
    @Test
    public void bundledStorePageShowsItsParts() throws InterruptedException {
        View page = openStore().findViewById(R.id.llContainer);
        for (String part : new String[] {"Benefits", "What you get", "FAQ"}) {
            ArrayList<View> found = new ArrayList<>();
            // the page comes once the backend has answered that it holds none
            TestWaits.await(() -> {
                page.findViewsWithText(found, part, View.FIND_VIEWS_WITH_TEXT);
                return found.isEmpty() ? null : found;
            }, 100);
            assertTrue(part, !found.isEmpty() && found.get(0).isShown());
        }
    }

    /** The store page that the device keeps (saved as JSON, read back) keeps its comparison image and its gold prices. */
    @Test
    public void storedPageKeepsItsCards() {
        GoldStoreModel page = new GoldStoreModel();
        page.setComparisonImageModel(new ComparisonImageModel("https://images.quatevio.example/compare.png", "Gold vs clinic"));
        PriceComparisonModel prices = new PriceComparisonModel();
        prices.setGoldList(java.util.Collections.singletonList(new PriceComparisonListItemModel("Consultation", "Free", 1, "")));
        page.setPriceComparisonCard(prices);
        GoldStoreModel stored = GoldStoreModel.getModelFromJson(GoldStoreModel.getJSONObjectFromModel(page));
        assertEquals("https://images.quatevio.example/compare.png", stored.getComparisonImageModel().getImageUrl());
        assertEquals("Free", stored.getPriceComparisonCard().getGoldList().get(0).getPrice());
    }

    private static GoldStoreActivity openStore() throws InterruptedException {
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        ApplicationValues.currentPatient.setPatId("2301");
        // the price that the remote config server sets for the plan
        ApplicationValues.remoteConfig.setDefaults(java.util.Collections.singletonMap("GOLD_FINAL_PRICE", "999"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // as HomeScreenNewActivity's gold tile does
        GoldStoreActivity.startGoldStore(home, "quatevio-gold", "", "bottomBar");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GoldStoreActivity.class.getName(), next.getComponent().getClassName());

        GoldStoreActivity store = Robolectric.buildActivity(GoldStoreActivity.class, next).setup().get();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(25);
        }
        return store;
    }
}
