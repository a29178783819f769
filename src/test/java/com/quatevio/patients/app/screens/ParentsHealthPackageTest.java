package com.quatevio.patients.app.screens;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ParentsHealthPackageTest {

    /** J37: the /familyPackage link offers the package; a father's number sent from the details screen is filed and OK leads home. */
    @Test
    public void parentsNumberIsFiledFromTheLink() throws InterruptedException {
        BackendServer.start();
        JsonObject patient = new JsonObject();
        BackendServer.store().insert("patients", patient);
        ApplicationValues.currentPatient.setId(patient.get("id").getAsString());
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveDefaultString("access_token", "token-1");

        ParseDeepLinkActivity link = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://deeplink/familyPackage"))).create().get();
        Intent exitIntent = shadowOf(link).getNextStartedActivity();
        assertEquals(ParentsExitScreenActivity.class.getName(), exitIntent.getComponent().getClassName());

        ParentsExitScreenActivity exit = Robolectric.buildActivity(ParentsExitScreenActivity.class, exitIntent).setup().get();
        exit.findViewById(R.id.help_my_parents).performClick();
        Intent detailsIntent = shadowOf(exit).getNextStartedActivity();
        assertEquals(ParentDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());

        ParentDetailsActivity details = Robolectric.buildActivity(ParentDetailsActivity.class, detailsIntent).setup().get();
        TextView submit = details.findViewById(R.id.submit_button);
        ((TextView) details.findViewById(R.id.fathers_ph_num)).setText("98765");
        assertFalse(submit.isEnabled());
        ((TextView) details.findViewById(R.id.fathers_ph_num)).setText("9876543210");
        assertTrue(submit.isEnabled());
        submit.performClick();

        await(() -> BackendServer.store().latest("members", "patientId", patient.get("id").getAsString()), 100);
        List<JsonObject> members = BackendServer.store().where("members", "patientId", patient.get("id").getAsString());
        assertEquals("Father", members.get(0).get("relation").getAsString());
        assertEquals("9876543210", members.get(0).get("phonenumber").getAsString());

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cta).performClick();
        assertEquals(HomeScreenNewActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /** J37: a number short of ten digits is not filed, while the other parent's full one is. */
    @Test
    public void anIncompleteNumberIsNotFiled() throws InterruptedException {
        BackendServer.start();
        JsonObject patient = new JsonObject();
        BackendServer.store().insert("patients", patient);
        String id = patient.get("id").getAsString();
        ApplicationValues.currentPatient.setId(id);
        SharedPrefApp.saveDefaultString("access_token", "token-1");

        ParentDetailsActivity details = Robolectric.buildActivity(ParentDetailsActivity.class).setup().get();
        ((TextView) details.findViewById(R.id.fathers_ph_num)).setText("98765");
        ((TextView) details.findViewById(R.id.mothers_ph_num)).setText("9876543210");
        details.findViewById(R.id.submit_button).performClick();

        await(() -> BackendServer.store().where("members", "patientId", id).stream()
                .filter(m -> "Mother".equals(m.get("relation").getAsString())).findFirst().orElse(null), 100);
        List<JsonObject> members = BackendServer.store().where("members", "patientId", id);
        assertEquals(1, members.size());
        assertEquals("9876543210", members.get(0).get("phonenumber").getAsString());
    }
}
