package com.quatevio.patients.app.mycoupons;

import static com.quatevio.patients.TestWaits.await;
import static com.quatevio.patients.TestWaits.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.mycoupons.ui.activity.MyCouponsMainActivity;
import com.quatevio.patients.app.mycoupons.ui.dialog.PaymentOfferTNCBottomSheet;
import com.quatevio.patients.app.adapter.SideBarCustomModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Utilities;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.BackendServer;

/** J35: the drawer's "my coupons" item opens the coupons screen, which lists the coupons that the server holds for the patient and applies a code. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest {

    @Test
    public void couponsScreenListsThePatientsCoupons() throws Exception {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("35");
        MyCouponsMainActivity activity = openCoupons();
        View root = activity.findViewById(android.R.id.content);
        await(() -> shows(root, "HEAL50") ? true : null, 100);
        assertTrue(shows(root, "HEAL50"));

        // a code that the server doesn't hold is refused with its reason
        ((TextView) activity.findViewById(R.id.code_edit_text)).setText("NOSUCH");
        activity.findViewById(R.id.apply_code_text).performClick();
        TextView reason = activity.findViewById(R.id.code_error_text);
        await(() -> reason.getText().length() > 0 ? true : null, 100);
        assertEquals("Coupon not applicable", reason.getText().toString());
    }

    /** J35: the gift-card tab redeems a card that the server holds, with its pin, to the patient's health cash. */
    @Test
    public void giftCardTabRedeemsACardToHealthCash() throws Exception {
        BackendServer.start();
        JsonObject patient = new JsonObject();
        patient.addProperty("phonenumber", "9000000035");
        patient.addProperty("wallet", "0.0");
        ApplicationValues.currentPatient.setPatId(BackendServer.store().insert("patients", patient).get("id").getAsString());
        JsonObject card = new JsonObject();
        card.addProperty("number", "4000999988887777");
        card.addProperty("pin", "135790");
        card.addProperty("amount", 500);
        BackendServer.store().insert("giftCards", card);

        MyCouponsMainActivity activity = openCoupons();
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.is_location_granted)).setText("4000999988887777");
        ((TextView) activity.findViewById(R.id.email_input)).setText("135790");
        assertEquals("Redeem", ((TextView) activity.findViewById(R.id.location_interval_ms)).getText().toString());
        activity.findViewById(R.id.location_interval_ms).performClick();
        View form = activity.findViewById(R.id.redeem_layout);
        await(() -> form.getVisibility() == View.GONE ? true : null, 100);
        assertEquals(View.GONE, form.getVisibility());
        assertEquals(500.0, patient.get("wallet").getAsDouble(), 0);
    }

    /** J35: the payment offers tab lists the console's offers, and an offer's T&C opens a sheet listing its terms. */
    @Test
    public void paymentOfferTermsOpenInASheet() throws Exception {
        BackendServer.start();
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap("COUPON_PAYMENT_OFFERS",
                "[{title: 'UPI offer', tnc: [{term: 'Once a month'}, {term: 'On orders above 500'}]}]"));
        MyCouponsMainActivity activity = openCoupons();
        activity.findViewById(R.id.cv_payment_offers).performClick();
        await(() -> (View) activity.findViewById(R.id.tv_tnc), 20).performClick();
        PaymentOfferTNCBottomSheet sheet = await(() -> (PaymentOfferTNCBottomSheet) activity.getSupportFragmentManager().findFragmentByTag(PaymentOfferTNCBottomSheet.TAG), 20);
        ListView terms = sheet.getView().findViewById(R.id.lv_data);
        assertEquals(2, terms.getAdapter().getCount());
        assertEquals("On orders above 500", ((TextView) terms.getAdapter().getView(1, null, terms)).getText().toString());
    }

    /** J35: an offer's terms sheet, open as the screen is re-created from its saved state, lists the terms again. */
    @Test
    public void paymentOfferTermsSheetIsRecreatedWithItsTerms() throws Exception {
        BackendServer.start();
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap("COUPON_PAYMENT_OFFERS",
                "[{title: 'UPI offer', tnc: [{term: 'Once a month'}, {term: 'On orders above 500'}]}]"));
        MyCouponsMainActivity activity = openCoupons();
        activity.findViewById(R.id.cv_payment_offers).performClick();
        await(() -> (View) activity.findViewById(R.id.tv_tnc), 20).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(PaymentOfferTNCBottomSheet.TAG), 20);
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);

        MyCouponsMainActivity again = Robolectric.buildActivity(MyCouponsMainActivity.class, activity.getIntent()).setup(state).get();
        PaymentOfferTNCBottomSheet sheet = (PaymentOfferTNCBottomSheet) again.getSupportFragmentManager().findFragmentByTag(PaymentOfferTNCBottomSheet.TAG);
        ListView terms = sheet.getView().findViewById(R.id.lv_data);
        assertEquals(2, terms.getAdapter().getCount());
    }

    /** J35: an offer without terms is listed, and so are the offers after it. */
    @Test
    public void offerWithoutTermsIsListedWithTheOthers() throws Exception {
        BackendServer.start();
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap("COUPON_PAYMENT_OFFERS",
                "[{title: 'Card offer'}, {title: 'UPI offer', tnc: [{term: 'Once a month'}]}]"));
        MyCouponsMainActivity activity = openCoupons();
        activity.findViewById(R.id.cv_payment_offers).performClick();
        RecyclerView offers = await(() -> (RecyclerView) activity.findViewById(R.id.rv_offers), 20);
        assertEquals(2, offers.getAdapter() == null ? 0 : offers.getAdapter().getItemCount());
    }

    @After
    public void clearRemoteConfig() {
        ApplicationValues.remoteConfig.setDefaults(Collections.emptyMap());
    }

    /** The drawer's "my coupons" item, with a coupon that the server holds for patient 35: the coupons screen. */
    private static MyCouponsMainActivity openCoupons() {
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
        return Robolectric.buildActivity(MyCouponsMainActivity.class, next).setup().get();
    }
}
