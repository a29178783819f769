package com.quatevio.patients.paytm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import com.quatevio.patients.R;
import com.quatevio.patients.paytm.views.PaytmPhoneNumberActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J22: paying by Paytm first links the wallet: the payment opens the Paytm phone-number screen,
 * which asks for a number before it signs in, and leaving it tells the payment that the login was
 * cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class PaytmLinkTest {

    @Test
    public void paytmPaymentAsksForTheNumberAndReportsACancelledLogin() {
        final List<String> cancels = new ArrayList<>();
        PaytmPaymentInterface payment = new PaytmPaymentInterface() {
            public void onLoginCancelled(String element, String screen) { cancels.add(element + "@" + screen); }
            public void onCancelInsufficientBalance(String element, String screen) { }
            public void onCancelSufficientBalance(String element, String screen) { }
            public void onPaymentFailed(Bundle mBundle, String screen) { }
            public void onPaymentSuccess(Bundle response, String screen) { }
        };
        Activity options = Robolectric.buildActivity(Activity.class).setup().get();

        new PaytmInteractor().startPayment(options, 199.0, "C22", "Skin", payment);

        Intent started = shadowOf(options).getNextStartedActivity();
        assertEquals(PaytmPhoneNumberActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("C22", PaytmController.consultId);
        PaytmPhoneNumberActivity numberScreen = Robolectric.buildActivity(PaytmPhoneNumberActivity.class, started).setup().get();
        ((EditText) numberScreen.findViewById(R.id.mobile_number_text)).setText("");
        numberScreen.findViewById(R.id.proceed).performClick();
        assertFalse(numberScreen.isFinishing());

        numberScreen.onBackPressed();
        assertTrue(numberScreen.isFinishing());
        assertEquals("HardwareBackClicked@PaytmPhoneNumberActivity", cancels.get(0));
    }
}
