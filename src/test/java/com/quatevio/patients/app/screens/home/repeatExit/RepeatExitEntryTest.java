package com.quatevio.patients.app.screens.home.repeatExit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.screens.home.repeatExit.level1.RepeatExitLevel1Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J17: leaving a consultation from the chat opens the first exit survey for that consultation. */
@RunWith(RobolectricTestRunner.class)
public class RepeatExitEntryTest {

    @Test
    public void exitSurveyOpensWithItsType() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        Consultation consultation = new Consultation();
        consultation.setConsultationId("c-9");
        RepeatExitLevel1Activity.start(chat, RepeatExitLevel1Activity.Type.REPEAT_EXIT_3, "ConsultExitScreen", consultation);
        Intent survey = shadowOf(chat).getNextStartedActivity();
        assertEquals(RepeatExitLevel1Activity.class.getName(), survey.getComponent().getClassName());
        assertEquals("REPEAT_EXIT_3", survey.getStringExtra("extra_type"));
        assertEquals("ConsultExitScreen", survey.getStringExtra("extra_source"));
    }

    @Test
    public void noTypeOpensNothing() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RepeatExitLevel1Activity.start(chat, null, "ConsultExitScreen", null);
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }
}
