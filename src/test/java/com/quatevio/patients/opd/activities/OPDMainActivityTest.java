package com.quatevio.patients.opd.activities;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.quatevio.patients.R;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenImageBanner;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OPDMainActivityTest {

    @After
    public void clearRemoteConfig() {
        ApplicationValues.remoteConfig.setDefaults(Collections.emptyMap());
    }

    /**
     * J39: home's OPD banner without a deep link opens the OPD module's main screen; the speciality
     * picked on its list comes back to it, and doctors can't be shown before a location is picked too;
     * then the server's doctors of that speciality near the place, and, at a finger on a doctor's row,
     * the doctor's days with slots.
     */
    @Test
    public void opdBannerOpensBookingAndTakesTheSpeciality() throws InterruptedException {
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveDefaultString("access_token", "token-1");
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap("OPD_SPECIALITY_TOPICS",
                "{\"topics\":[{\"topic\":\"Dermatology\",\"image\":\"\",\"topicTitleShown_en\":\"Skin\",\"topicTitleShown_hi\":\"त्वचा\"}]}"));

        HomeScreenNewActivity home = Robolectric.buildActivity(HomeScreenNewActivity.class).setup().get();
        home.onOpdBannerClicked(new HomeScreenImageBanner());
        Intent opdIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(OPDMainActivity.class.getName(), opdIntent.getComponent().getClassName());

        OPDMainActivity opd = Robolectric.buildActivity(OPDMainActivity.class, opdIntent).setup().get();
        opd.findViewById(R.id.layout_speciality).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(opd).getNextStartedActivityForResult();
        assertEquals(OPDSelectSpecialityActivity.class.getName(), pick.intent.getComponent().getClassName());

        OPDSelectSpecialityActivity specialities = Robolectric.buildActivity(OPDSelectSpecialityActivity.class, pick.intent).setup().get();
        RecyclerView list = specialities.findViewById(R.id.rv_speciality_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_speciality_item).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(specialities).getResultCode());

        shadowOf(opd).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(specialities).getResultIntent());
        assertEquals("Dermatology", ((TextView) opd.findViewById(R.id.txt_speciality)).getText().toString());
        assertFalse(opd.findViewById(R.id.btn_show_doctors).isEnabled());

        // the location picker's answer (a place needs Places' search): Koregaon Park, Pune
        Place place = new Place("kp", "Koregaon Park", new LatLng(18.5362, 73.8940), "Koregaon Park, Pune");
        opd.findViewById(R.id.layout_location).performClick();
        shadowOf(opd).receiveResult(shadowOf(opd).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("placesObj", place).putExtra("city", "Pune"));
        opd.findViewById(R.id.btn_show_doctors).performClick();
        OPDDoctorListActivity doctors = Robolectric.buildActivity(OPDDoctorListActivity.class, shadowOf(opd).getNextStartedActivity()).setup().get();
        // the server's dermatologists near the place, the nearest within 15 km
        OPDDoctorTimeSlotActivity slots = firstDoctorsSlots(doctors);
        RecyclerView dates = slots.findViewById(R.id.rv_date_list);
        // the doctor's days of the coming week
        assertEquals(3, (int) await(() -> dates.getAdapter() == null ? null : dates.getAdapter().getItemCount(), 100));
    }

    /** J39: a finger on a date card's date lists that day's slots (the doctor opd1 sees patients at 10:00 and 11:30 in the morning). */
    @Test
    public void aDateCardsTapListsItsSlots() throws InterruptedException {
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveDefaultString("access_token", "token-1");
        Intent search = new Intent(ApplicationValues.appContext, OPDDoctorListActivity.class).putExtra("speciality", "Dermatology").putExtra("city", "Pune")
                .putExtra("placesObj", new Place("kp", "Koregaon Park", new LatLng(18.5362, 73.8940), "Koregaon Park, Pune"));
        OPDDoctorListActivity doctors = Robolectric.buildActivity(OPDDoctorListActivity.class, search).setup().get();
        OPDDoctorTimeSlotActivity slots = firstDoctorsSlots(doctors);
        RecyclerView dates = slots.findViewById(R.id.rv_date_list);
        await(dates::getAdapter, 100);
        dates.measure(0, 0);
        dates.layout(0, 0, 1000, 300);
        View day = dates.findViewHolderForAdapterPosition(0).itemView;
        View date = day.findViewById(R.id.txt_date);
        Rect at = new Rect();
        date.getDrawingRect(at);
        ((ViewGroup) day).offsetDescendantRectToMyCoords(date, at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            day.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.centerX(), at.centerY(), 0));
        }
        ShadowLooper.idleMainLooper();
        RecyclerView morning = slots.findViewById(R.id.rv_morning_list);
        assertEquals(2, morning.getAdapter().getItemCount());
    }

    /** J39: a place whose city the geocoder can't name is refused with the sorry message, not returned without a city. */
    @Test
    public void aPlaceWithoutAListedCityIsRefused() {
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap("OPD_CITY_LIST", "{\"cities\":[\"Pune\"]}"));
        OPDSearchLocationActivity search = Robolectric.buildActivity(OPDSearchLocationActivity.class).setup().get();
        search.onLocationSelected(new Place("kp", "Koregaon Park", new LatLng(18.5362, 73.8940), "Koregaon Park, Pune"));
        assertFalse(search.isFinishing());
        assertEquals(View.VISIBLE, search.findViewById(R.id.txt_sorry).getVisibility());
    }

    /** The slots screen of the list's first doctor, once the server's doctors are listed: a finger on the row's centre opens it. */
    private static OPDDoctorTimeSlotActivity firstDoctorsSlots(OPDDoctorListActivity doctors) throws InterruptedException {
        RecyclerView found = doctors.findViewById(R.id.rv_doctor_list);
        await(() -> found.getAdapter().getItemCount() > 0 ? true : null, 100);
        found.measure(0, 0);
        found.layout(0, 0, 1000, 2000);
        View row = found.findViewHolderForAdapterPosition(0).itemView;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getWidth() / 2f, row.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(doctors).getNextStartedActivity();
        assertEquals("a finger on the doctor's row opens the slots", OPDDoctorTimeSlotActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());
        return Robolectric.buildActivity(OPDDoctorTimeSlotActivity.class, opened).setup().get();
    }
}
