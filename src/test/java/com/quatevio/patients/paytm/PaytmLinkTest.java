package com.quatevio.patients.paytm;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.RealTabHost;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.paytm.views.PaytmOtpActivity;
import com.quatevio.patients.paytm.views.PaytmPhoneNumberActivity;
import com.quatevio.patients.paytm.views.PaytmWalletActivity;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.backend.BackendServer;

/**
 * J22: choosing the Paytm wallet among the payment options first links the wallet: it opens the
 * Paytm phone-number screen for this consultation; signing in sends an OTP to the number, and the
 * OTP sent opens the wallet linked to it. An empty number is not sent; leaving queues the cancelled
 * login for the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class PaytmLinkTest {

    @After
    public void clearConfig() {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>emptyMap());
    }

    @Test
    public void signInSendsAnOtpThatLinksTheWallet() throws Exception {
        PaytmPhoneNumberActivity numberScreen = openNumberScreen();
        ((EditText) numberScreen.findViewById(R.id.mobile_number_text)).setText("9000000022");
        numberScreen.findViewById(R.id.proceed).performClick();
        Intent otpStart = awaitStart(numberScreen, PaytmOtpActivity.class);
        assertNotNull(otpStart);
        String otp = BackendServer.store().latest("sms", "phonenumber", "9000000022").get("otp").getAsString();

        // another code is refused, the one sent accepted: the wallet linked to the number opens
        PaytmOtpActivity otpScreen = Robolectric.buildActivity(PaytmOtpActivity.class, otpStart).setup().get();
        ((EditText) otpScreen.findViewById(R.id.otp)).setText(otp.startsWith("9") ? "1" + otp.substring(1) : "9" + otp.substring(1));
        otpScreen.findViewById(R.id.btn_epay_verify).performClick();
        await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()) ? true : null, 100);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        ((EditText) otpScreen.findViewById(R.id.otp)).setText(otp);
        otpScreen.findViewById(R.id.btn_epay_verify).performClick();
        assertNotNull(awaitStart(otpScreen, PaytmWalletActivity.class));
        JsonObject wallet = BackendServer.store().latest("paytmWallets", "mobile", "9000000022");
        assertEquals(0.0, wallet.get("balance").getAsDouble(), 0);
        assertEquals(wallet.get("id").getAsString(), otpScreen.getSharedPreferences("PAYTM_PREFS", 0).getString("customerId", ""));
    }

    /** The linked wallet asks for a recharge; an emptied amount is refused with the minimum. */
    @Test
    public void anEmptyRechargeIsRefusedWithTheMinimum() throws Exception {
        PaytmPhoneNumberActivity numberScreen = openNumberScreen();
        ((EditText) numberScreen.findViewById(R.id.mobile_number_text)).setText("9000000044");
        numberScreen.findViewById(R.id.proceed).performClick();
        PaytmOtpActivity otpScreen = Robolectric.buildActivity(PaytmOtpActivity.class, awaitStart(numberScreen, PaytmOtpActivity.class)).setup().get();
        String otp = BackendServer.store().latest("sms", "phonenumber", "9000000044").get("otp").getAsString();
        ((EditText) otpScreen.findViewById(R.id.otp)).setText(otp);
        otpScreen.findViewById(R.id.btn_epay_verify).performClick();
        PaytmWalletActivity wallet = Robolectric.buildActivity(PaytmWalletActivity.class, awaitStart(otpScreen, PaytmWalletActivity.class)).setup().get();
        EditText recharge = wallet.findViewById(R.id.minimum_recharge_amount);
        await(() -> recharge.getText().length() > 0 ? true : null, 100);
        recharge.setText("");
        wallet.findViewById(R.id.paytm_pay_now).performClick();
        assertEquals("Please recharge with minimum INR 199.00 to proceed with the payment", String.valueOf(recharge.getError()));
    }

    @Test
    public void anEmptyNumberIsNotSentAndLeavingQueuesACancelledLogin() throws Exception {
        PaytmPhoneNumberActivity numberScreen = openNumberScreen();
        ((EditText) numberScreen.findViewById(R.id.mobile_number_text)).setText("");
        numberScreen.findViewById(R.id.proceed).performClick();
        assertFalse(numberScreen.isFinishing());

        SyncEventDatabaseManager.getInstance().flushTable(); // what the payment screens queued before
        numberScreen.onBackPressed();
        assertTrue(numberScreen.isFinishing());
        String cancelled = null;
        for (SyncEvent event : SyncEventDatabaseManager.getInstance().getAllValidEvents()) {
            if (event.getData().contains("\"cancelledLogin\"")) cancelled = event.getData();
        }
        assertNotNull(cancelled);
        assertTrue(cancelled.contains("HardwareBackClicked"));
    }

    /** Details refused once, then corrected: two quick taps on proceed open the options step once. */
    @Test
    public void correctedDetailsTappedTwiceOpenTheOptionsOnce() throws Exception {
        PaymentActivityUtil pay = Robolectric.buildActivity(PaymentActivityUtil.class, paymentIntent()).setup().get();
        ((TextView) pay.findViewById(R.id.paydetailsName)).setText("");
        ((TextView) pay.findViewById(R.id.payDetailsEmail)).setText("ravi@example.com");
        ((TextView) pay.findViewById(R.id.paydetailsMobile)).setText("9000000022");
        pay.findViewById(R.id.btn_proceed).performClick(); // no name: refused
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) pay.findViewById(R.id.paydetailsName)).setText("Ravi");
        pay.findViewById(R.id.btn_proceed).performClick();
        pay.findViewById(R.id.btn_proceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pay.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** The payment screen recreated after the process was killed keeps its order. */
    @Test
    public void paymentRecreatedAfterTheProcessDiedKeepsItsOrder() throws Exception {
        Intent start = paymentIntent();
        ActivityController<PaymentActivityUtil> first = Robolectric.buildActivity(PaymentActivityUtil.class, start).setup();
        String orderId = PaymentActivityUtil.orderId;
        assertFalse(orderId.isEmpty());
        Bundle saved = new Bundle();
        first.pause().saveInstanceState(saved).stop();
        PaymentActivityUtil.orderId = PaymentActivityUtil.topic = PaymentActivityUtil.titleText = ""; // a new process
        Robolectric.buildActivity(PaymentActivityUtil.class, start).setup(saved);
        assertEquals(orderId, PaymentActivityUtil.orderId);
        assertEquals("Dermatology", PaymentActivityUtil.topic);
    }

    /** The screen of this class that the activity starts, once the server has answered. */
    private static Intent awaitStart(Activity activity, Class<? extends Activity> screen) throws InterruptedException {
        return await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(screen.getName()) ? next : null;
        }, 100);
    }

    /** The one-pay link of consultation 2222, its details, and the Paytm wallet option: the number screen. */
    private static PaytmPhoneNumberActivity openNumberScreen() {
        PaymentActivityUtil pay = Robolectric.buildActivity(PaymentActivityUtil.class, paymentIntent()).setup().get();
        ((TextView) pay.findViewById(R.id.paydetailsName)).setText("Ravi");
        ((TextView) pay.findViewById(R.id.payDetailsEmail)).setText("ravi@example.com");
        ((TextView) pay.findViewById(R.id.paydetailsMobile)).setText("9000000022");
        pay.findViewById(R.id.btn_proceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        pay.findViewById(R.id.card_paytm_wallet).performClick();
        Intent started = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaytmPhoneNumberActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2222", PaytmController.consultId);
        return Robolectric.buildActivity(PaytmPhoneNumberActivity.class, started).setup().get();
    }

    /** The payment screen's start from the one-pay link of consultation 2222, the Paytm wallet option turned on. */
    private static Intent paymentIntent() {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("22");
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("PAYMENT_WALLET_PAYTM", true));
        Consultation consultation = new Consultation();
        consultation.setConsultationId("2222");
        consultation.setTopic("Dermatology");
        consultation.setPaymentRequestedAmount("199");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://open/deeplink/onePay?consultationId=2222"));
        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).create().get(); // it finishes in onCreate
        return shadowOf(parser).getNextStartedActivityForResult().intent;
    }
}
