package com.quatevio.patients.app.doctor;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** J16: a doctor card in the chat opens the doctor's profile, fetched from the server and kept on the device, with patients' reviews. */
@RunWith(RobolectricTestRunner.class)
public class DoctorProfileTest {

    @Test
    public void doctorCardOpensTheFetchedProfile() throws InterruptedException {
        BackendServer.start();
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        DoctorProfileActivityNew.launchForDoctor(chat, "d2", "c-j16", false, "chat");
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(DoctorProfileActivityNew.class.getName(), profile.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(DoctorProfileActivityNew.class, profile).setup().get();
        Doctor fetched = await(() -> DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId("d2"), 100);
        assertEquals("Dr. Vikram Mehta", fetched.getName());
        assertEquals("the mean of the doctor's one held rating, as the chat's doctor card shows it", "5.0", fetched.getRatingData().getRating());
        assertFalse(screen.isFinishing());
        RecyclerView rows = screen.findViewById(R.id.dr_recycler_view);
        assertNotNull("the patient's review row (its feedback tag)", await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 4 ? rows : null, 100));
    }
}
