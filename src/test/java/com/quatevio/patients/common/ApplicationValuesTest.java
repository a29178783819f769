package com.quatevio.patients.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app starts through the Application that the manifest names: its onCreate hands out the
 * context, the patient, the job manager, remote config and the typefaces, and it tells whether an
 * activity of the app is showing.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationValuesTest {

    @Test
    public void startSetsUpWhatTheStaticsHandOut() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationValues);
        assertSame(app, ApplicationValues.getInstance());
        assertNotNull(ApplicationValues.appContext);
        assertNotNull(ApplicationValues.currentPatient);
        assertNotNull(ApplicationValues.remoteConfig);
        assertNotNull(ApplicationValues.getJobManager());
        assertNotNull(ApplicationValues.titleTypeface);
        assertNotNull(ApplicationValues.uuid);
    }

    @Test
    public void foregroundFollowsTheActivities() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(ApplicationValues.isAppInForeground());
        assertTrue(ApplicationValues.isAppVisible());
        controller.pause().stop();
        assertFalse(ApplicationValues.isAppVisible());
        assertFalse(ApplicationValues.isAppInForeground());
    }
}
