package com.quatevio.patients.app.screens.askquery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J09: the screens that ask a doctor open the classic ask form with what they know of the query. */
@RunWith(RobolectricTestRunner.class)
public class AskQueryEntryTest {

    @Test
    public void deepLinkOpensTheFormFilledIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AskQuery.launch(host, "Dermatology", "29", "female", "Itchy rash", "", "ParseDeepLinkActivity", false, true);
        Intent form = shadowOf(host).getNextStartedActivity();
        assertEquals(com.quatevio.patients.app.screens.AskQuery.class.getName(), form.getComponent().getClassName());
        assertEquals("Dermatology", form.getStringExtra("extra_topic"));
        assertEquals("29", form.getStringExtra("extra_age"));
        assertEquals("Itchy rash", form.getStringExtra("extra_query"));
        assertEquals("ParseDeepLinkActivity", form.getStringExtra("extra_source"));
    }
}
