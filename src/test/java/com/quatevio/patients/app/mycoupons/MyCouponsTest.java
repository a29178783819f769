package com.quatevio.patients.app.mycoupons;

import static com.quatevio.patients.TestWaits.await;
import static com.quatevio.patients.TestWaits.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.google.gson.JsonObject;
import com.quatevio.patients.app.mycoupons.ui.activity.MyCouponsMainActivity;
import com.quatevio.patients.app.adapter.SideBarCustomModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Utilities;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.BackendServer;

/** J35: the drawer's "my coupons" item opens the coupons screen, which lists the coupons that the server holds for the patient. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest {

    @Test
    public void couponsScreenListsThePatientsCoupons() throws Exception {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("35");
        JsonObject coupon = new JsonObject();
        coupon.addProperty("patientId", "35");
        coupon.addProperty("code", "HEAL50");
        coupon.addProperty("name", "Half off a consultation");
        coupon.addProperty("discount", "50");
        coupon.addProperty("maximum", "100");
        coupon.addProperty("topic", "Skin");
        coupon.addProperty("validTill", "2030-12-31T00:00:00.000Z");
        BackendServer.store().insert("coupons", coupon);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Utilities.handleDrawerItemClick(home, home, SideBarCustomModel.DrawerItem.My_COUPONS);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCouponsMainActivity.class.getName(), next.getComponent().getClassName());
        MyCouponsMainActivity activity = Robolectric.buildActivity(MyCouponsMainActivity.class, next).setup().get();
        View root = activity.findViewById(android.R.id.content);
        await(() -> shows(root, "HEAL50") ? true : null, 100);
        assertTrue(shows(root, "HEAL50"));
    }
}
