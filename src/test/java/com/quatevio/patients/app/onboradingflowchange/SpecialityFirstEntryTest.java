package com.quatevio.patients.app.onboradingflowchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;

import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** J11: a coupon won on the spinner opens the speciality-first flow, and picking a speciality asks for the patient's details. */
@RunWith(RobolectricTestRunner.class)
public class SpecialityFirstEntryTest {

    @After
    public void configOff() {
        ApplicationValues.remoteConfig.setDefaults(new HashMap<>());
    }

    @Test
    public void couponOpensTheFlowAndASpecialityLeadsOn() {
        BackendServer.start();
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap("NEW_TOPICS_LIST_V2_4_41",
                "{\"topics\":[{\"topic\":\"Dermatology\"},{\"topic\":\"Gynecology\"}]}"));
        Activity spinner = Robolectric.buildActivity(Activity.class).setup().get();
        NewSelectSpecialityActivity.openWithCoupon(spinner, "SpinnerPrizeDialog", true, "GET50");
        Intent flow = shadowOf(spinner).getNextStartedActivity();
        assertEquals(NewSelectSpecialityActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals("GET50", flow.getStringExtra("extra_coupon_code"));

        Activity screen = Robolectric.buildActivity(NewSelectSpecialityActivity.class, flow).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.rv_speciality_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_speciality_item).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewAskQueryDataUpdationActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Dermatology", details.getStringExtra("extra_topic"));
    }
}
