package com.quatevio.patients.app.coinsAndRewards;

import static com.quatevio.patients.TestWaits.await;
import static com.quatevio.patients.TestWaits.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.model.ClaimedReward;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.RewardClaimedDetailsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.RewardDetailsActivity;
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

/**
 * J33: for a patient in the coins experiment, the scratch-coin link opens coins and rewards, which lists the server's
 * rewards; one claimed is paid from the patient's health cash and gives its code.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsAndRewardsTest {

    @After
    public void clearExperiments() {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>emptyMap());
    }

    @Test
    public void scratchCoinLinkListsTheServersRewards() throws Exception {
        BackendServer.start();
        JsonObject patient = new JsonObject();
        patient.addProperty("phonenumber", "9000000033");
        patient.addProperty("wallet", "250.0");
        ApplicationValues.currentPatient.setPatId(BackendServer.store().insert("patients", patient).get("id").getAsString());
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap(
                "QUATEVIO_EXPERIMENTS", "{\"4R_COINS_REWARDS_v2.4.09\": {\"isRunning\": true}}"));
        JsonObject reward = new JsonObject();
        reward.addProperty("rewardId", 7);
        reward.addProperty("title", "Free thyroid test");
        reward.addProperty("amount", 200);
        reward.addProperty("active", true);
        reward.addProperty("colourCode", "#2196F3");
        reward.addProperty("usageLimit", 1);
        reward.addProperty("validFrom", "2026-01-01T00:00:00.000Z");
        reward.addProperty("validTill", "2030-12-31T00:00:00.000Z");
        reward.addProperty("steps", "Apply the code at checkout");
        BackendServer.store().insert("rewards", reward);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://open/deeplink/scratchCoin"));
        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).create().get(); // it finishes in onCreate
        Intent next = shadowOf(parser).getNextStartedActivity();
        assertEquals(CoinsAndRewardsActivity.class.getName(), next.getComponent().getClassName());

        CoinsAndRewardsActivity activity = Robolectric.buildActivity(CoinsAndRewardsActivity.class, next).setup().get();
        View root = activity.findViewById(android.R.id.content);
        await(() -> shows(root, "Free thyroid test") && shows(root, "₹250.0") ? true : null, 100);
        assertTrue(shows(root, "Free thyroid test"));

        // its details, and its claim paid from the patient's health cash: the claimed reward with its code
        tapText(root, "Free thyroid test");
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardDetailsActivity.class.getName(), details.getComponent().getClassName());
        RewardDetailsActivity detailsScreen = Robolectric.buildActivity(RewardDetailsActivity.class, details).setup().get();
        detailsScreen.findViewById(R.id.btn_claim_now_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) detailsScreen.getSupportFragmentManager().findFragmentByTag("reward_claim_confirm_dialog_fragment");
        confirm.getView().findViewById(R.id.btn_claim_confirm).performClick();
        Intent claimed = await(() -> shadowOf(detailsScreen).getNextStartedActivity(), 100);
        assertEquals(RewardClaimedDetailsActivity.class.getName(), claimed.getComponent().getClassName());
        assertEquals("Apply the code at checkout", ((ClaimedReward) claimed.getParcelableExtra("extra_reward_item")).getSteps());
        assertEquals(50.0, patient.get("wallet").getAsDouble(), 0);
        assertEquals(1, BackendServer.store().where("claimedRewards", "patientId", patient.get("id").getAsString()).size());
    }

    /** Taps the clickable view that holds this text, as a finger on it would. */
    private static void tapText(View view, String text) {
        if (view.hasOnClickListeners() && shows(view, text)) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tapText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
