package com.quatevio.patients.app.products.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.quatevio.patients.R;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabPackageConfirmOrderActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabPackageSelectDateTimeActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.screens.AddressSelectorActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/** J28: a lab package's book button opens the pickup date and time, two days ahead by default, which goes on to the address for the booking; the address chosen opens the lab cart. */
@RunWith(RobolectricTestRunner.class)
public class LabBookingTest {

    @Test
    public void bookingPicksDateThenAddress() throws InterruptedException {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("2801");
        BackendServer.store().insert("addresses", JsonParser.parseString("{patientId: '2801', name: 'Home', line1: '12 Lake Road',"
                + " city: 'Pune', pincode: '411001', mobile: '+919812345678'}").getAsJsonObject());
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "languageSelected", true);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        ParseDeepLinkActivity link = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://app/labStore"))).setup().get();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, shadowOf(link).getNextStartedActivity()).setup().get();
        RecyclerView packages = store.findViewById(R.id.labs_recycler);
        for (int i = 0; i < 100 && packages.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        packages.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        packages.layout(0, 0, 1000, 4000);
        packages.findViewHolderForAdapterPosition(1).itemView.performClick();
        LabsHealthPackageDetailActivity detail = Robolectric.buildActivity(LabsHealthPackageDetailActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();

        detail.findViewById(R.id.linear_lpd_cta_book).performClick();
        Intent book = shadowOf(detail).getNextStartedActivity();
        assertEquals(LabPackageSelectDateTimeActivity.class.getName(), book.getComponent().getClassName());
        LabPackageSelectDateTimeActivity dateTime = Robolectric.buildActivity(LabPackageSelectDateTimeActivity.class, book).setup().get();
        Calendar pickup = Calendar.getInstance();
        pickup.add(Calendar.DATE, 2);
        String date = pickup.get(Calendar.DATE) + "/" + (pickup.get(Calendar.MONTH) + 1) + "/" + pickup.get(Calendar.YEAR);
        assertEquals(date, ((TextView) dateTime.findViewById(R.id.txt_lpd_date)).getText().toString());
        assertEquals(date, LabsHealthPackageDataHolder.getInstance().getDate());

        shadowOf((Application) ApplicationValues.appContext.getApplicationContext())
                .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        dateTime.findViewById(R.id.txt_lpd_date_time_cta).performClick();
        Intent address = shadowOf(dateTime).getNextStartedActivity();
        assertEquals(AddressSelectorActivity.class.getName(), address.getComponent().getClassName());
        assertEquals("ACTION_CONFIRM_LAB_PACKAGE", address.getStringExtra("action"));

        AddressSelectorActivity selector = Robolectric.buildActivity(AddressSelectorActivity.class, address).setup().get();
        RecyclerView addresses = selector.findViewById(R.id.address_list_view);
        for (int i = 0; i < 100 && addresses.getAdapter().getItemCount() < 2; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(25);
        }
        selector.findViewById(R.id.deliver_here).performClick();
        assertEquals("12 Lake Road", LabsHealthPackageDataHolder.getInstance().getAddress().substring(0, 12));
        assertEquals(LabPackageConfirmOrderActivity.class.getName(), shadowOf(selector).getNextStartedActivity().getComponent().getClassName());
    }
}
