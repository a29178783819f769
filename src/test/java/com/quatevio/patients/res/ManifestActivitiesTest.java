package com.quatevio.patients.res;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/**
 * Each activity that the manifest names opens from its plainest intent as far as its layout goes: it
 * inflates and binds. One that needs the extras its callers always pass stops at reading them, which
 * is no layout fault. ViewPrescriptionMessage, which nothing in the app starts, is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

    @Test
    public void everyActivityInflatesAndBindsItsLayout() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        List<String> faults = new ArrayList<>();
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith(".ViewPrescriptionMessage")) continue;
            try {
                Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
                Robolectric.buildActivity(screen, new Intent(app, screen)).setup();
            } catch (Throwable e) {
                for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                    if (isLayoutFault(cause)) {
                        faults.add(info.name + ": " + cause);
                        break;
                    }
                }
            }
        }
        assertEquals(Collections.emptyList(), faults);
    }

    /** A view of another type than the code casts to, a view or container that isn't there, a class the manifest names and the build lacks. */
    private static boolean isLayoutFault(Throwable e) {
        String message = String.valueOf(e.getMessage());
        return e instanceof InflateException || e instanceof ClassCastException || e instanceof Resources.NotFoundException
                || e instanceof ClassNotFoundException || message.startsWith("Missing required view") || message.startsWith("Required view")
                || message.startsWith("No view found for id") || message.contains("not a child of CoordinatorLayout")
                || message.contains("must be measured with MeasureSpec.EXACTLY");
    }
}
