package com.quatevio.patients.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.wallet.ui.activity.WalletMainActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.BackendServer;
import standin.backend.PayRoutes;

/** J32: the wallet screen asks the server for the patient's health cash and shows it. */
@RunWith(RobolectricTestRunner.class)
public class WalletBalanceTest {

    @BeforeClass
    public static void backend() {
        BackendServer.start();
        PayRoutes.registerAll();
    }

    @Test
    public void walletScreenShowsTheBalanceThatTheServerHolds() throws Exception {
        JsonObject patient = new JsonObject();
        patient.addProperty("phonenumber", "9000000001");
        patient.addProperty("wallet", "150.0");
        String id = BackendServer.store().insert("patients", patient).get("id").getAsString();
        ApplicationValues.currentPatient.setPatId(id);

        WalletMainActivity activity = Robolectric.buildActivity(WalletMainActivity.class).setup().get();
        TextView amount = activity.findViewById(com.quatevio.patients.wallet.R.id.tv_wallet_amount);
        for (int i = 0; i < 100 && !amount.getText().toString().contains("150"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.icon_rupee) + " 150.0", amount.getText().toString());
    }
}
