package com.quatevio.patients.app.payment;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list of its own and finds the tab widget
 * only through an activity's views, so a TabHost that a fragment sets up before its view is
 * attached (PayOptionsFragment) finds none. With this shadow, the framework's TabHost runs as on a
 * device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Its tab specs, likewise. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
