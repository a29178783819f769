package com.quatevio.patients.app.newflow.activity;

import static com.quatevio.patients.TestWaits.await;
import static com.quatevio.patients.TestWaits.shows;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** J26: the order history lists the patient's placed medicine orders from the backend; an order opens its details, from the backend too, with its discount and tracking. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    @Test
    public void historyListsOrdersAndOpensOne() throws InterruptedException {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("2601");
        JsonObject order = JsonParser.parseString("{patientId: '2601', cartId: '77', contentId: 'm-901', consultationId: '55',"
                + " StatusMsg: 'Out for delivery', totalPrice: '112', createdAt: '2026-12-14T10:00:00.000Z',"
                + " userCart: {totalPrice: 80, medicineDiscount: 8, deliveryCharge: 40, finalAmount: 112}}").getAsJsonObject();
        // as storeAutoOrderDetails keeps the cart's medicines: a prescription JSON in orderMeta
        JsonObject prescription = new JsonObject(), orderMeta = new JsonObject();
        prescription.addProperty("prescription", "[{medicineName: 'Paracetamol 500mg', quantity: 2, price: 30}, {medicineName: 'Cetirizine 10mg', quantity: 1, price: 20}]");
        orderMeta.addProperty("prescriptionJson", prescription.toString());
        order.addProperty("orderMeta", orderMeta.toString());
        BackendServer.store().insert("medsOrders", order);
        // as MedicineHomeActivity.onViewAllClick opens it
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class,
                new Intent(home, OrderHistoryActivity.class)).setup().get();
        RecyclerView orders = history.findViewById(R.id.order_history_list);
        await(() -> orders.getAdapter().getItemCount() == 0 ? null : true, 100);
        assertEquals(1, orders.getAdapter().getItemCount());

        orders.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        orders.layout(0, 0, 1000, 2000);
        orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_details_txt).performClick();
        Intent details = shadowOf(history).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // the details are the server's, of the order of that cart
        OrderDetailsActivity opened = Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get();
        TextView orderId = opened.findViewById(R.id.order_details_order_id_txt);
        assertEquals(order.get("id").getAsString(), await(() -> orderId.getText().length() == 0 ? null : orderId.getText().toString(), 100));
        assertEquals("2026-12-14", ((TextView) opened.findViewById(R.id.order_details_date_txt)).getText().toString());
        assertEquals("-\u20b98.00", ((TextView) opened.findViewById(R.id.order_details_discount_txt)).getText().toString());
        // the screen lays out every medicine of the order, the second too
        View medicines = opened.findViewById(R.id.order_details_medicine_list);
        assertEquals(Boolean.TRUE, await(() -> shows(medicines, "Cetirizine 10mg") ? true : null, 5));
        // its tracking: the order's steps, up to its status
        ViewGroup steps = opened.findViewById(R.id.tracker_container_layout);
        assertEquals(5, steps.getChildCount());
        assertEquals(true, ((CheckBox) steps.getChildAt(3)).isChecked());
        assertEquals(false, ((CheckBox) steps.getChildAt(4)).isChecked());
    }
}
