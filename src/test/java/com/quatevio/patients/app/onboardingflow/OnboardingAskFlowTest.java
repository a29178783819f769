package com.quatevio.patients.app.onboardingflow;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J10: the onboarding ask flow, which the start loads by name as a module, opens and stays. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingAskFlowTest {

    @Test
    @SuppressWarnings("unchecked")
    public void flowLoadedByNameOpens() throws Exception {
        Class<? extends Activity> flow = (Class<? extends Activity>) Class.forName("com.quatevio.patients.app.onboardingflow.OBFAskQueryActivity");
        Activity screen = Robolectric.buildActivity(flow).setup().get();
        assertFalse(screen.isFinishing());
    }
}
