package com.quatevio.patients.app.screens;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.screens.bloodgroup.fragments.RequestBloodGroupSuccessBottomSheet;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import butterknife.internal.DebouncingOnClickListener;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    /**
     * ButterKnife lets one click through until the main looper runs its re-enable message; a test
     * that ended right after a click leaves it shut, so it is opened again here.
     */
    static void butterKnifeClicksEnabled() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private JsonObject patient;
    private UserProfileActivity profile;

    /** Signs a patient in and opens the profile from the home drawer's header. */
    @Before
    public void openFromDrawer() throws ReflectiveOperationException {
        BackendServer.start();
        butterKnifeClicksEnabled();
        patient = new JsonObject();
        patient.addProperty("phonenumber", "9811122233");
        BackendServer.store().insert("patients", patient);
        ApplicationValues.currentPatient.setId(patient.get("id").getAsString());
        ApplicationValues.currentPatient.setName("Ravi");
        ApplicationValues.currentPatient.setPhonenumber("9811122233");
        ApplicationValues.currentPatient.setAge("40");
        ApplicationValues.currentPatient.setEmail("ravi@example.com");
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveDefaultString("access_token", "token-1");

        HomeScreenNewActivity home = Robolectric.buildActivity(HomeScreenNewActivity.class).setup().get();
        home.findViewById(R.id.img_profile_edit).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
    }

    /** J40: the profile shows the patient; a new name and age are saved to the server. */
    @Test
    public void editedProfileIsSaved() throws InterruptedException {
        assertEquals("Ravi", ((TextView) profile.findViewById(R.id.etFullName)).getText().toString());
        ((TextView) profile.findViewById(R.id.etFullName)).setText("Ravi Kumar");
        ((TextView) profile.findViewById(R.id.etAge)).setText("41");
        profile.findViewById(R.id.save_edit_changes).performClick();

        await(() -> patient.has("name") ? true : null, 100);
        assertEquals("Ravi Kumar", patient.get("name").getAsString());
        assertEquals("41", patient.get("age").getAsString());
    }

    /** J40: a blood group picked on its sheet is saved to the server and shown on the profile. */
    @Test
    public void bloodGroupIsSaved() throws InterruptedException {
        profile.findViewById(R.id.rel_update_blood_group).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup chips = profile.getSupportFragmentManager().findFragmentByTag("AddBloodGroupBottomSheet").getView().findViewById(R.id.fl_select_blood_group);
        chips.getChildAt(6).performClick();
        ((ViewGroup) chips.getParent()).findViewById(R.id.button_save).performClick();

        await(() -> patient.has("bloodGroup") ? true : null, 100);
        assertEquals("O+", patient.get("bloodGroup").getAsString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("O+", ((TextView) profile.findViewById(R.id.tv_bloodGroup)).getText().toString());
    }

    /** J40: the blood group request's success sheet, turned with the screen, still closes itself after five seconds. */
    @Test
    public void requestSuccessSheetClosesAfterARotation() {
        ActivityController<UserProfileActivity> screen = Robolectric.buildActivity(UserProfileActivity.class, profile.getIntent()).setup();
        RequestBloodGroupSuccessBottomSheet.newInstance().show(screen.get().getSupportFragmentManager(), "RequestBloodGroupSuccessBottomSheet");
        ShadowLooper.idleMainLooper();
        screen.recreate();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("RequestBloodGroupSuccessBottomSheet"));
    }

    /** J40: the blood group request's success sheet closes itself while the screen is in the background, and stays closed when it comes back. */
    @Test
    public void requestSuccessSheetClosesInTheBackground() {
        ActivityController<UserProfileActivity> screen = Robolectric.buildActivity(UserProfileActivity.class, profile.getIntent()).setup();
        RequestBloodGroupSuccessBottomSheet.newInstance().show(screen.get().getSupportFragmentManager(), "RequestBloodGroupSuccessBottomSheet");
        ShadowLooper.idleMainLooper();
        screen.pause().saveInstanceState(new Bundle()).stop();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        screen.restart().resume();
        ShadowLooper.idleMainLooper();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("RequestBloodGroupSuccessBottomSheet"));
    }

    /** J40: an age over 120 is refused on the screen; the profile keeps its age. */
    @Test
    public void impossibleAgeIsNotSaved() {
        ((TextView) profile.findViewById(R.id.etAge)).setText("130");
        profile.findViewById(R.id.save_edit_changes).performClick();
        assertEquals("40", ApplicationValues.currentPatient.getAge());
    }

    /** J40: an age that is not a whole number of years is refused as typed; the profile keeps its age. */
    @Test
    public void ageOtherThanDigitsIsNotSaved() {
        for (String age : new String[]{"1.5", "-5"}) {
            ((TextView) profile.findViewById(R.id.etAge)).setText(age);
            profile.findViewById(R.id.save_edit_changes).performClick();
            assertEquals("40", ApplicationValues.currentPatient.getAge());
        }
    }

    /** J40: a male patient who saves a new name without touching the gender stays male on the server. */
    @Test
    public void untouchedGenderIsKept() throws InterruptedException {
        ApplicationValues.currentPatient.setGender("Male");
        UserProfileActivity male = Robolectric.buildActivity(UserProfileActivity.class, profile.getIntent()).setup().get();
        ((TextView) male.findViewById(R.id.etFullName)).setText("Ravi Kumar");
        male.findViewById(R.id.save_edit_changes).performClick();

        await(() -> patient.has("gender") ? true : null, 100);
        assertEquals("Male", patient.get("gender").getAsString());
    }
}
