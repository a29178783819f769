package com.quatevio.patients.app.medicineSearchModule;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.payu.payuui.Activity.PaymentsActivity;
import com.quatevio.patients.R;
import com.quatevio.patients.app.newflow.activity.MyCartActivity;
import com.quatevio.patients.app.newflow.activity.OrderPlacedActivity;
import com.quatevio.patients.app.newflow.model.QuoteModelNew;
import com.quatevio.patients.app.payment.AllBanksListActivity;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/**
 * J25: the medicines search link finds a medicine on the backend, puts it in a cart there and opens
 * the cart, which shows the backend's quote of it; a failed payment leaves the cart open, and once
 * paid, the order is placed from that cart.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderMedicinesTest {

    @Before
    public void signIn() {
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "languageSelected", true);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveDefaultString("access_token", "token-25");
        SharedPrefApp.saveDefaultString("meds_cart_id", "");
        ApplicationValues.currentPatient.setPatId("2501");
        ApplicationValues.currentPatient.setName("Ravi");
        ApplicationValues.currentPatient.setAge("34");
        ApplicationValues.currentPatient.setGender("male");
    }

    @Test
    public void searchAddToCartAndOpenCart() throws InterruptedException {
        ParseDeepLinkActivity link = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://app/openMedsSearch"))).setup().get();
        Intent next = shadowOf(link).getNextStartedActivity();
        assertEquals(MedicineSearchActivity.class.getName(), next.getComponent().getClassName());
        MedicineSearchActivity search = Robolectric.buildActivity(MedicineSearchActivity.class, next).setup().get();

        ((EditText) search.findViewById(R.id.ed_query)).setText("para");
        RecyclerView results = search.findViewById(R.id.rv_medicines);
        await(() -> results.getAdapter().getItemCount() > 0 ? true : null, 200);
        assertEquals(2, results.getAdapter().getItemCount());

        results.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1000, 2000);
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_wrapper).performClick();
        ShadowLooper.idleMainLooper();
        SelectQuantityFragment sheet = (SelectQuantityFragment) search.getSupportFragmentManager()
                .findFragmentByTag(SelectQuantityFragment.class.getSimpleName());
        sheet.getView().findViewById(R.id.iv_increase).performClick();
        sheet.getView().findViewById(R.id.iv_increase).performClick();
        sheet.getView().findViewById(R.id.btn_continue).performClick();
        await(() -> SharedPrefApp.getSharedPrefString("meds_cart_id", "").isEmpty() ? null : true, 200);

        List<JsonObject> carts = BackendServer.store().where("medsCarts", "patientId", "2501");
        JsonObject line = carts.get(carts.size() - 1).getAsJsonArray("medicines").get(0).getAsJsonObject();
        assertEquals("M100", line.get("drugCode").getAsString());
        assertEquals(3, line.get("quantity").getAsInt());
        assertEquals(carts.get(carts.size() - 1).get("id").getAsString(), SharedPrefApp.getSharedPrefString("meds_cart_id", ""));
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_cart_icon).getVisibility());

        search.openCart(true);
        Intent cartIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(MyCartActivity.class.getName(), cartIntent.getComponent().getClassName());
        // the user allows the location that the cart asks for
        shadowOf(search.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class, cartIntent).setup().get();
        RecyclerView lines = cart.findViewById(R.id.labTestListView);
        await(() -> lines.getAdapter() == null ? null : true, 200);
        assertEquals(1, lines.getAdapter().getItemCount());
        // the cart's screen lists the medicine's row
        ShadowLooper.idleMainLooper();
        assertEquals("Paracetamol 500mg", ((TextView) lines.getChildAt(0).findViewById(R.id.txt_medicine_name)).getText().toString());
        // and its bill: the items' total and the quote's delivery charge, each in its own row
        assertEquals("₹90.00", ((TextView) cart.findViewById(R.id.txt_total_price)).getText().toString());
        assertEquals("₹40.00", ((TextView) cart.findViewById(R.id.txt_delivery_charge)).getText().toString());
        assertFalse(cart.isFinishing());

        cart.findViewById(R.id.btn_proceed_to_pay).performClick();
        // the payment screen opens on the cart's payment options
        Intent pay = shadowOf(cart).getNextStartedActivity();
        assertEquals(PaymentActivityUtil.class.getName(), pay.getComponent().getClassName());
        PaymentActivityUtil payment = Robolectric.buildActivity(PaymentActivityUtil.class, pay).setup().get();
        // its View details: the sheet shows the cart's amounts, with nothing taken from the wallet
        await(() -> payment.<View>findViewById(R.id.getPaymentInfo), 200).performClick();
        ShadowLooper.idleMainLooper();
        View details = payment.getSupportFragmentManager().findFragmentByTag("payment").getView();
        assertEquals(payment.getString(R.string.icon_rupee_new) + "121.0", ((TextView) details.findViewById(R.id.netPayableAmount)).getText().toString());
        assertEquals("- " + payment.getString(R.string.icon_rupee_new) + "0.0", ((TextView) details.findViewById(R.id.walletAmt)).getText().toString());
        // a bank of all banks: the gateway (stand-in) cancels, the backend answers not received, and the cart stays open for another try
        payByBank(payment, "Canara Bank");
        assertEquals("fail", await(() -> BackendServer.store().latest("payments", "patientId", "2501"), 200).get("paymentStatus").getAsString());
        // paid (the test's own answer): the backend receives it, and the order is placed with its payment id
        PaymentsActivity.answerNext(Activity.RESULT_OK, "{\"result\": {\"txnid\": \"" + PaymentActivityUtil.orderId + "\", \"status\": \"success\"}}");
        payByBank(payment, "HDFC Bank");
        JsonObject order = await(() -> BackendServer.store().latest("medsOrders", "patientId", "2501"), 200);
        assertEquals(1, BackendServer.store().where("medsOrders", "patientId", "2501").size());
        assertEquals(carts.get(carts.size() - 1).get("id").getAsString(), order.get("cartId").getAsString());
        JsonObject paid = BackendServer.store().latest("payments", "patientId", "2501");
        assertEquals("success", paid.get("paymentStatus").getAsString());
        assertEquals(paid.get("id").getAsString(), order.get("paymentId").getAsString());
        assertEquals(OrderPlacedActivity.class.getName(), await(() -> shadowOf(cart).getNextStartedActivity(), 200).getComponent().getClassName());
        // the quote's total, three at ₹27, with its delivery charge below ₹200, ₹40
        assertEquals(81 + 40, order.get("totalPrice").getAsDouble(), 0.001);
        assertEquals("ordered", carts.get(carts.size() - 1).get("status").getAsString());
    }

    @Test
    public void expressCartShowsTheSelectedOptionAndGoesToPayment() {
        // the express quotes that the medicines home hands to the cart, as the server sends them
        QuoteModelNew[] quotes = new Gson().fromJson("[{name: 'Standard', time: '2 days', deliveryChargesText: 'Rs 40', express: false, selected: true, cartAction: 'PAYMENT',"
                + " currentDeliveryCharges: 40, prePaymentCartId: 77, medicines: [{name: 'Paracetamol 500mg', drugCode: 'M100', quantity: 3,"
                + " maxQuantity: 10, actualPrice: 30, discountedPrice: 27, discountPercentage: 10, availabilityStatus: 'Available'}]}]", QuoteModelNew[].class);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class,
                MyCartActivity.newIntentWithExpressList(home, new ArrayList<>(Arrays.asList(quotes)), "", null)).setup().get();
        RecyclerView lines = cart.findViewById(R.id.labTestListView);
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals("₹90.00", ((TextView) cart.findViewById(R.id.txt_total_price)).getText().toString());
        cart.findViewById(R.id.btn_proceed_to_pay).performClick();
        assertEquals(PaymentActivityUtil.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    /** View all banks, the bank tapped by its name, then the gateway's page (stand-in) and its answer back to the payment screen. */
    private static void payByBank(PaymentActivityUtil payment, String bank) throws InterruptedException {
        await(() -> payment.<View>findViewById(R.id.viewAllBank), 200).performClick();
        ShadowActivity.IntentForResult list = startedForResult(payment, AllBanksListActivity.class);
        AllBanksListActivity banks = Robolectric.buildActivity(AllBanksListActivity.class, list.intent).setup().get();
        RecyclerView rows = banks.findViewById(R.id.rv_banks_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.text_view_netbanking);
            // the bank's name sits in the row's card, which takes the tap
            if (name.getText().toString().equals(bank)) ((View) name.getParent()).performClick();
        }
        shadowOf(payment).receiveResult(list.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        ShadowActivity.IntentForResult gateway = startedForResult(payment, PaymentsActivity.class);
        PaymentsActivity page = Robolectric.buildActivity(PaymentsActivity.class, gateway.intent).setup().get();
        shadowOf(payment).receiveResult(gateway.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** The next activity of this class that was started for a result (those started before it are passed over). */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> type) throws InterruptedException {
        return await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            return next != null && next.intent.getComponent().getClassName().equals(type.getName()) ? next : null;
        }, 200);
    }
}
