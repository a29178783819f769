package com.quatevio.patients.app.homescreennewmvvm.view.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.quatevio.patients.app.screens.ConsultationsListScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J14: "see all" on home shows the consultations list, and reads it again after a chat changed one. */
@RunWith(RobolectricTestRunner.class)
public class AllConsultationsTest {

    @Test
    public void listShowsAndIsReadAgainAfterAChatChange() {
        ActivityController<AllConsultationsActivity> screen = Robolectric.buildActivity(AllConsultationsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment first = screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(first instanceof ConsultationsListScreen);

        AllConsultationsActivity.refreshOnResume = true;
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertFalse(AllConsultationsActivity.refreshOnResume);
    }
}
