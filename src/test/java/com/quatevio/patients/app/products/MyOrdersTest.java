package com.quatevio.patients.app.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.TestWaits;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** J30: the chat's orders button opens My Orders, which lists the patient's product orders from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @Test
    public void chatOpensMyOrdersWithTheServersOrders() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefApp.saveBoolean(app, "isVerified", true);
        ApplicationValues.currentPatient.setId("4330");
        Consultation consultation = new Consultation();
        consultation.setConsultationId("c-j30");
        consultation.setTopic("Buy Medicines & Health Products");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        JsonObject order = new JsonObject();
        order.addProperty("patientId", "4330");
        order.addProperty("productId", "301");
        order.addProperty("address", "12 Lake Road, Pune");
        order.addProperty("createdAt", "2026-03-01T10:00:00.000Z");
        BackendServer.store().insert("productOrders", order);

        ParseDeepLinkActivity link = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://app/chat?consultationId=c-j30"))).create().get();
        ChatScreen chat = Robolectric.buildActivity(ChatScreen.class, shadowOf(link).getNextStartedActivity()).setup().get();
        chat.findViewById(R.id.btn_chat_orders_list).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(MyOrdersActivity.class.getName(), next.getComponent().getClassName());

        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, next).setup().get();
        RecyclerView list = orders.findViewById(R.id.orders_rv);
        assertEquals(Integer.valueOf(1), TestWaits.await(() -> list.getAdapter().getItemCount() > 0 ? list.getAdapter().getItemCount() : null, 100));
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertTrue(TestWaits.shows(row, "Vitamin D3 60000 IU"));
        assertTrue("95% of 200 plus 40 delivery", TestWaits.shows(row, "230.0"));
        assertTrue(TestWaits.shows(row, "1st March, 2026"));
        assertTrue(TestWaits.shows(row, "12 Lake Road, Pune"));
    }

    /** An order on the 11th reads "11th", not "11st"; its delivery, 4 days on, "15th". */
    @Test
    public void anOrderOnThe11thReads11th() throws Exception {
        BackendServer.start();
        ApplicationValues.currentPatient.setId("4331");
        JsonObject order = new JsonObject();
        order.addProperty("patientId", "4331");
        order.addProperty("productId", "301");
        order.addProperty("address", "12 Lake Road, Pune");
        order.addProperty("createdAt", "2026-03-11T10:00:00.000Z");
        BackendServer.store().insert("productOrders", order);

        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.orders_rv);
        TestWaits.await(() -> list.getAdapter().getItemCount() > 0 ? list.getAdapter().getItemCount() : null, 100);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertTrue(TestWaits.shows(list.getChildAt(0), "11th March, 2026"));
        assertTrue(TestWaits.shows(list.getChildAt(0), "15th March, 2026"));
    }
}
