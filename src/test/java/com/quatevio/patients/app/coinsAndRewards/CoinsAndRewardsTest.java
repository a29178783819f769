package com.quatevio.patients.app.coinsAndRewards;

import static com.quatevio.patients.TestWaits.await;
import static com.quatevio.patients.TestWaits.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.BackendServer;

/** J33: for a patient in the coins experiment, the scratch-coin link opens coins and rewards, which lists the server's rewards. */
@RunWith(RobolectricTestRunner.class)
public class CoinsAndRewardsTest {

    @After
    public void clearExperiments() {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>emptyMap());
    }

    @Test
    public void scratchCoinLinkListsTheServersRewards() throws Exception {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("33");
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap(
                "QUATEVIO_EXPERIMENTS", "{\"4R_COINS_REWARDS_v2.4.09\": {\"isRunning\": true}}"));
        JsonObject reward = new JsonObject();
        reward.addProperty("rewardId", 7);
        reward.addProperty("title", "Free thyroid test");
        reward.addProperty("amount", 200);
        reward.addProperty("active", true);
        reward.addProperty("colourCode", "#2196F3");
        BackendServer.store().insert("rewards", reward);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://open/deeplink/scratchCoin"));
        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).create().get(); // it finishes in onCreate
        Intent next = shadowOf(parser).getNextStartedActivity();
        assertEquals(CoinsAndRewardsActivity.class.getName(), next.getComponent().getClassName());

        CoinsAndRewardsActivity activity = Robolectric.buildActivity(CoinsAndRewardsActivity.class, next).setup().get();
        View root = activity.findViewById(android.R.id.content);
        await(() -> shows(root, "Free thyroid test") ? true : null, 100);
        assertTrue(shows(root, "Free thyroid test"));
    }
}
