package com.quatevio.patients.app.coinsAndRewards;

import static com.quatevio.patients.TestWaits.await;
import static com.quatevio.patients.TestWaits.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.model.ClaimedReward;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew;
import com.quatevio.patients.app.coinsAndRewards.view.RewardClaimedDetailsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.RewardDetailsActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.wallet.ui.activity.WalletMainActivity;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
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
        JsonObject patient = patient("250.0");
        reward(7, "Free thyroid test", 200).addProperty("steps", "Apply the code at checkout");
        RewardDetailsActivity detailsScreen = openReward("Free thyroid test", "₹250.0");

        // its claim paid from the patient's health cash: the claimed reward with its code
        detailsScreen.findViewById(R.id.btn_claim_now_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) detailsScreen.getSupportFragmentManager().findFragmentByTag("reward_claim_confirm_dialog_fragment");
        confirm.getView().findViewById(R.id.btn_claim_confirm).performClick();
        Intent claimed = await(() -> shadowOf(detailsScreen).getNextStartedActivity(), 100);
        assertEquals(RewardClaimedDetailsActivity.class.getName(), claimed.getComponent().getClassName());
        assertEquals("Apply the code at checkout", ((ClaimedReward) claimed.getParcelableExtra("extra_reward_item")).getSteps());
        assertEquals(50.0, patient.get("wallet").getAsDouble(), 0);
        assertEquals(1, BackendServer.store().where("claimedRewards", "patientId", patient.get("id").getAsString()).size());
        // its details screen shows the title in the reward's title and the steps in its steps
        Activity claimedScreen = Robolectric.buildActivity(RewardClaimedDetailsActivity.class, claimed).setup().get();
        assertEquals("Free thyroid test", ((TextView) claimedScreen.findViewById(R.id.tv_reward_title)).getText().toString());
        assertEquals("Apply the code at checkout", ((TextView) claimedScreen.findViewById(R.id.tv_steps)).getText().toString());
    }

    /** J33: a sheet swiped away while its claim runs still opens the claimed reward, paid for by then. */
    @Test
    public void claimFinishedAfterTheSheetIsSwipedAwayStillOpensTheReward() throws Exception {
        patient("250.0");
        reward(7, "Free thyroid test", 200);
        RewardDetailsActivity detailsScreen = openReward("Free thyroid test", "₹250.0");

        detailsScreen.findViewById(R.id.btn_claim_now_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) detailsScreen.getSupportFragmentManager().findFragmentByTag("reward_claim_confirm_dialog_fragment");
        confirm.getView().findViewById(R.id.btn_claim_confirm).performClick();
        confirm.dismiss();
        detailsScreen.getSupportFragmentManager().executePendingTransactions();
        Intent claimed = await(() -> shadowOf(detailsScreen).getNextStartedActivity(), 100);
        assertEquals(RewardClaimedDetailsActivity.class.getName(), claimed.getComponent().getClassName());
    }

    /** J34: a Paytm reward's claim sends its amount, paid from health cash, to the patient's Paytm number. */
    @Test
    @Config(qualifiers = "h1000dp") // the server's rewards list the seed's first; this one below it
    public void paytmRewardGoesToThePatientsPaytmNumber() throws Exception {
        JsonObject patient = patient("300.0");
        ApplicationValues.currentPatient.setPhonenumber("9000000033");
        reward(9, "Paytm cash 120", 120).addProperty("action", "paytmTransfer");
        RewardDetailsActivity detailsScreen = openReward("Paytm cash 120", "₹300.0");

        detailsScreen.findViewById(R.id.btn_claim_now_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) detailsScreen.getSupportFragmentManager().findFragmentByTag("reward_claim_confirm_dialog_fragment"))
                .getView().findViewById(R.id.btn_claim_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) detailsScreen.getSupportFragmentManager().findFragmentByTag("paytm_reward_redeem_bottom_sheet")).getView();
        sheet.findViewById(R.id.btn_transfer).performClick();
        await(() -> shows(sheet, "Transfer successful") ? true : null, 100);
        assertTrue(shows(sheet, "₹120 sent to Paytm 9000000033"));
        assertEquals(180.0, patient.get("wallet").getAsDouble(), 0);
    }

    /** J33: the spin tab opens as the seed's game says, and a spin wins one of its slots, whose coupon the patient then holds. */
    @Test
    public void spinTabPlaysTheSeedsWheel() throws Exception {
        JsonObject patient = patient("0.0");
        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://open/deeplink/earnCash"))).create().get();
        WalletMainActivity wallet = Robolectric.buildActivity(WalletMainActivity.class, shadowOf(parser).getNextStartedActivity()).setup().get();
        wallet.findViewById(com.quatevio.patients.wallet.R.id.cv_surprisegift).performClick();
        View spin = await(() -> {
            View button = wallet.findViewById(com.quatevio.patients.wallet.R.id.btn_spin);
            return button != null && button.isShown() && button.isEnabled() ? button : null;
        }, 100);
        spin.performClick();
        assertTrue(await(() -> wallet.getSupportFragmentManager().findFragmentByTag("SpinnerPrizeDialog"), 100) != null);
        assertEquals(1, BackendServer.store().where("coupons", "patientId", patient.get("id").getAsString()).size());
    }

    /** J33: the refer-and-earn tabs come back after a rotation, for which the system recreates their fragments. */
    @Test
    public void referAndEarnTabsSurviveARotation() {
        patient("0.0");
        ActivityController<CoinsAndRewardsActivityNew> screen = Robolectric.buildActivity(CoinsAndRewardsActivityNew.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.get().getSupportFragmentManager().getFragments().size());
        assertFalse(screen.recreate().get().isFinishing());
    }

    /** A verified patient in the coins experiment, with this much health cash, that the server holds. */
    private static JsonObject patient(String wallet) {
        BackendServer.start();
        JsonObject patient = new JsonObject();
        patient.addProperty("phonenumber", "9000000033");
        patient.addProperty("wallet", wallet);
        ApplicationValues.currentPatient.setPatId(BackendServer.store().insert("patients", patient).get("id").getAsString());
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap(
                "QUATEVIO_EXPERIMENTS", "{\"4R_COINS_REWARDS_v2.4.09\": {\"isRunning\": true}}"));
        return patient;
    }

    private static JsonObject reward(int id, String title, int amount) {
        JsonObject reward = new JsonObject();
        reward.addProperty("rewardId", id);
        reward.addProperty("title", title);
        reward.addProperty("amount", amount);
        reward.addProperty("active", true);
        reward.addProperty("colourCode", "#2196F3");
        reward.addProperty("usageLimit", 1);
        reward.addProperty("validFrom", "2026-01-01T00:00:00.000Z");
        reward.addProperty("validTill", "2030-12-31T00:00:00.000Z");
        return BackendServer.store().insert("rewards", reward);
    }

    /** The scratch-coin link's coins and rewards, with the patient's health cash, and the details of the reward tapped there. */
    private static RewardDetailsActivity openReward(String title, String cash) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://open/deeplink/scratchCoin"));
        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).create().get(); // it finishes in onCreate
        Intent next = shadowOf(parser).getNextStartedActivity();
        assertEquals(CoinsAndRewardsActivity.class.getName(), next.getComponent().getClassName());

        CoinsAndRewardsActivity activity = Robolectric.buildActivity(CoinsAndRewardsActivity.class, next).setup().get();
        View root = activity.findViewById(android.R.id.content);
        await(() -> shows(root, title) && shows(root, cash) ? true : null, 100);
        assertTrue(shows(root, title));

        tapText(root, title);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardDetailsActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(RewardDetailsActivity.class, details).setup().get();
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
