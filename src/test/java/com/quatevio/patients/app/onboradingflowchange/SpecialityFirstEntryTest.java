package com.quatevio.patients.app.onboradingflowchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J11: a coupon won on the spinner opens the speciality-first ask flow with the coupon. */
@RunWith(RobolectricTestRunner.class)
public class SpecialityFirstEntryTest {

    @Test
    public void couponGoesWithTheFlow() {
        Activity spinner = Robolectric.buildActivity(Activity.class).setup().get();
        NewSelectSpecialityActivity.openWithCoupon(spinner, "SpinnerPrizeDialog", true, "GET50");
        Intent flow = shadowOf(spinner).getNextStartedActivity();
        assertEquals(NewSelectSpecialityActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals("GET50", flow.getStringExtra("extra_coupon_code"));
        assertEquals("SpinnerPrizeDialog", flow.getStringExtra("source"));
    }
}
