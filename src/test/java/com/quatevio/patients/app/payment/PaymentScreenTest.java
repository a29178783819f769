package com.quatevio.patients.app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.quatevio.patients.app.payment.fragments.PaymentOptionsFragment;
import com.google.gson.JsonObject;
import com.payu.payuui.Activity.PaymentsActivity;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import standin.backend.BackendServer;
import standin.backend.PayRoutes;

/**
 * J20: a pay button opens the payment screen with the consultation's payment details; when the card
 * gateway (the PayU stand-in) answers that the payment was cancelled, the app reports it to the
 * server as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentScreenTest {

    @BeforeClass
    public static void backend() {
        BackendServer.start();
        PayRoutes.registerAll();
    }

    @Test
    public void payNowOpensThePaymentAndACancelledCardPaymentIsReportedFailed() throws Exception {
        ApplicationValues.currentPatient.setPatId("20");
        new PaymentDataHolder.PaymentDataBuilder().setOriginalAmount("299").setAmount(299.0).setNetPaidAmount("299")
                .setDiscountedAmount("299").setWalletAmount("0").setCashbackAmount("0").setDiscountPercent("0")
                .setConsultId("C20").setContentId("M20").setPaymentType(PaymentDataHolder.PaymentType.CONSULTATION)
                .setPackageName("").setPackageType("").setPackageId("").build("test");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();

        PaymentActivityUtil.startPaymentActivity(chat, "FIRST50", "Pay Now", "Skin", "D20", "ChatScreen", true);

        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(PaymentActivityUtil.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(PaymentActivityUtil.paymentRequestCode, started.requestCode);
        PaymentActivityUtil pay = Robolectric.buildActivity(PaymentActivityUtil.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.getSupportFragmentManager().getFragments().get(0) instanceof PayDetailsFragment);
        assertEquals("Skin", PaymentActivityUtil.topic);

        pay.showPaymentOptions();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment options = pay.getSupportFragmentManager().getFragments().get(0);
        assertTrue(options instanceof PaymentOptionsFragment);
        options.startActivityForResult(new Intent(pay, PaymentsActivity.class), 100);
        ShadowActivity.IntentForResult gateway = shadowOf(pay).getNextStartedActivityForResult();
        PaymentsActivity page = Robolectric.buildActivity(PaymentsActivity.class, gateway.intent).setup().get();
        shadowOf(pay).receiveResult(gateway.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        JsonObject payment = null;
        for (int i = 0; i < 100 && payment == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            payment = BackendServer.store().latest("payments", "consultationId", "C20");
        }
        assertEquals("fail", payment.get("paymentStatus").getAsString());
    }
}
