package com.quatevio.patients.app.screens.home.repeatExit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.screens.home.repeatExit.level1.RepeatExitLevel1Activity;
import com.quatevio.patients.app.screens.home.repeatExit.level2.RepeatExitLevel2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J17: leaving a consultation's chat opens the exit survey, and its first answer leads to the next level. */
@RunWith(RobolectricTestRunner.class)
public class RepeatExitEntryTest {

    @Test
    public void exitSurveyLeadsToTheNextLevel() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        Consultation consultation = new Consultation();
        consultation.setConsultationId("c-9");
        consultation.setTopic("Dermatology");
        RepeatExitLevel1Activity.start(chat, RepeatExitLevel1Activity.Type.REPEAT_EXIT_3, "ConsultExitScreen", consultation);
        Intent survey = shadowOf(chat).getNextStartedActivity();
        assertEquals(RepeatExitLevel1Activity.class.getName(), survey.getComponent().getClassName());

        Activity level1 = Robolectric.buildActivity(RepeatExitLevel1Activity.class, survey).setup().get();
        RadioGroup options = level1.findViewById(R.id.radio_group_repeat_exit);
        options.getChildAt(0).performClick();
        level1.findViewById(R.id.btn_repeat_exit1_cta).performClick();
        Intent next = shadowOf(level1).getNextStartedActivity();
        assertEquals(RepeatExitLevel2Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noTypeOpensNothing() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RepeatExitLevel1Activity.start(chat, null, "ConsultExitScreen", null);
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }
}
