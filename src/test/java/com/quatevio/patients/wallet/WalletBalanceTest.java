package com.quatevio.patients.wallet;

import static com.quatevio.patients.TestWaits.await;
import static com.quatevio.patients.TestWaits.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.app.screens.WalletActivity;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.wallet.ui.activity.WalletFAQActivity;
import com.quatevio.patients.wallet.ui.activity.WalletMainActivity;
import com.quatevio.patients.wallet.ui.activity.YourScratchCoinsActivity;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.BackendServer;

/** J32: the earn-cash link opens the wallet, which asks the server for the patient's health cash and shows it; its FAQ link and, with a coin, its coins' view-all open their screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletBalanceTest {

    @Test
    public void walletLinkShowsTheBalanceThatTheServerHolds() throws Exception {
        BackendServer.start();
        JsonObject patient = new JsonObject();
        patient.addProperty("phonenumber", "9000000032");
        patient.addProperty("wallet", "150.0");
        String id = BackendServer.store().insert("patients", patient).get("id").getAsString();
        JsonObject coin = new JsonObject();
        coin.addProperty("patientId", id);
        coin.addProperty("status", 1);
        BackendServer.store().insert("coins", coin);
        ApplicationValues.currentPatient.setPatId(id);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://open/deeplink/earnCash"));
        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).create().get(); // it finishes in onCreate
        Intent next = shadowOf(parser).getNextStartedActivity();
        assertEquals(WalletMainActivity.class.getName(), next.getComponent().getClassName());

        WalletMainActivity wallet = Robolectric.buildActivity(WalletMainActivity.class, next).setup().get();
        TextView amount = wallet.findViewById(com.quatevio.patients.wallet.R.id.tv_wallet_amount);
        await(() -> amount.getText().toString().contains("150") ? true : null, 100);
        assertEquals(wallet.getString(R.string.icon_rupee) + " 150.0", amount.getText().toString());

        // the FAQ link and, with a coin held, the coins' view-all open their screens
        wallet.findViewById(com.quatevio.patients.wallet.R.id.tv_faq_help).performClick();
        assertEquals(WalletFAQActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        View viewAll = wallet.findViewById(com.quatevio.patients.wallet.R.id.tv_view_more);
        await(() -> viewAll.isShown() ? true : null, 100);
        viewAll.performClick();
        assertEquals(YourScratchCoinsActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    /** J32: the transaction-summary link opens the wallet on its summary, which lists the patient's transactions that the server holds. */
    @Test
    public void summaryLinkListsTheWalletsTransactions() throws Exception {
        BackendServer.start();
        JsonObject patient = new JsonObject();
        patient.addProperty("phonenumber", "9000000132");
        String id = BackendServer.store().insert("patients", patient).get("id").getAsString();
        JsonObject transaction = new JsonObject();
        transaction.addProperty("patientId", id);
        transaction.addProperty("cashInvolved", 500);
        transaction.addProperty("topic", "Gift card");
        transaction.addProperty("createdAt", "2026-12-01T10:00:00.000Z");
        BackendServer.store().insert("walletTransactions", transaction);
        ApplicationValues.currentPatient.setPatId(id);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);

        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://open/deeplink/transactionSummary"))).create().get();
        WalletMainActivity wallet = Robolectric.buildActivity(WalletMainActivity.class, shadowOf(parser).getNextStartedActivity()).setup().get();
        View root = wallet.findViewById(android.R.id.content);
        await(() -> shows(root, "Gift card") ? true : null, 100);
        assertTrue(shows(root, "Gift card"));
    }

    /** J32: the wallet link opens the earn-and-burn wallet only where the config turns it on; else the older wallet. */
    @Test
    public void walletLinkOpensTheWalletThatTheConfigPicks() {
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        assertEquals(WalletActivity.class.getName(), screenOfLink("quatevio://open/deeplink/wallet"));
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("ENABLE_EARN_BURN", true));
        try {
            assertEquals(WalletMainActivity.class.getName(), screenOfLink("quatevio://open/deeplink/wallet"));
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>emptyMap());
        }
    }

    private static String screenOfLink(String link) {
        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
        return shadowOf(parser).getNextStartedActivity().getComponent().getClassName();
    }
}
