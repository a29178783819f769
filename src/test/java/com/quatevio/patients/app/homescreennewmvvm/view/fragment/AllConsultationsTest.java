package com.quatevio.patients.app.homescreennewmvvm.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.screens.ConsultationsListScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J14: "see all" on home lists the stored consultations, and reads them again after a chat changed one. */
@RunWith(RobolectricTestRunner.class)
public class AllConsultationsTest {

    @Test
    public void seeAllListsTheConsultationsAndReadsThemAgainAfterAChange() {
        Consultation consultation = new Consultation();
        consultation.setConsultationId("c-j14");
        consultation.setTopic("Dermatology");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AllConsultationsActivity.start(home);
        ActivityController<AllConsultationsActivity> screen =
                Robolectric.buildActivity(AllConsultationsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment first = screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(first instanceof ConsultationsListScreen);
        ListView list = first.getView().findViewById(R.id.lvPatient);
        boolean listed = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            listed |= "c-j14".equals(((Consultation) list.getAdapter().getItem(i)).getConsultationId());
        }
        assertTrue(listed);

        AllConsultationsActivity.refreshOnResume = true;
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertFalse(AllConsultationsActivity.refreshOnResume);
    }

    /** J14: an update that brings the first consultation shows the list, not the empty message. */
    @Test
    public void anUpdateThatBringsTheFirstConsultationShowsTheList() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AllConsultationsActivity.start(home);
        ActivityController<AllConsultationsActivity> screen =
                Robolectric.buildActivity(AllConsultationsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View view = screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();

        Consultation consultation = new Consultation();
        consultation.setConsultationId("c-j14");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        ApplicationValues.appContext.sendBroadcast(new Intent(Utilities.consultationsUpdatedAction));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.lvPatient).getVisibility());
        assertNotEquals(View.VISIBLE, view.findViewById(R.id.tv_msg_PList_empty).getVisibility());
    }
}
