package com.quatevio.patients.app.screens.home.repeatExit;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.home.repeatExit.level1.RepeatExitLevel1Activity;
import com.quatevio.patients.app.screens.home.repeatExit.level2.RepeatExitLevel2Activity;
import com.quatevio.patients.app.screens.home.repeatExit.level3.RepeatExitLevel3Activity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.service.MessageSyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/**
 * J17: leaving a consultation's chat opens the exit survey; its first answer leads to the next
 * level, whose answer the server keeps and whose "please call me now" message goes to the
 * consultation's chat and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RepeatExitEntryTest {

    @Test
    public void exitSurveyLeadsToTheNextLevel() throws Exception {
        BackendServer.start();
        ApplicationValues.currentPatient.setId("1");
        // the returning user's consultations 1 and 2 (seed.json) share their topic
        for (String id : new String[]{"1", "2"}) {
            Consultation consultation = new Consultation();
            consultation.setConsultationId(id);
            consultation.setTopic("General Physician");
            ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        }
        Activity chat = Robolectric.buildActivity(ChatScreen.class, new Intent(RuntimeEnvironment.getApplication(), ChatScreen.class)
                .putExtra(IntentConstants.consultationId, "1")).setup().get();
        chat.findViewById(R.id.back_btn).performClick();
        Intent survey = shadowOf(chat).getNextStartedActivity();
        assertEquals(RepeatExitLevel1Activity.class.getName(), survey.getComponent().getClassName());

        Activity level1 = Robolectric.buildActivity(RepeatExitLevel1Activity.class, survey).setup().get();
        RadioGroup options = level1.findViewById(R.id.radio_group_repeat_exit);
        options.getChildAt(0).performClick();
        level1.findViewById(R.id.btn_repeat_exit1_cta).performClick();
        Intent next = shadowOf(level1).getNextStartedActivity();
        assertEquals(RepeatExitLevel2Activity.class.getName(), next.getComponent().getClassName());

        // the next level's answer goes to the server, which keeps it, and the survey thanks the patient
        Activity level2 = Robolectric.buildActivity(RepeatExitLevel2Activity.class, next).setup().get();
        ((RadioGroup) level2.findViewById(R.id.radio_group_repeat_exit)).getChildAt(1).performClick();
        level2.findViewById(R.id.btn_repeat_exit1_cta).performClick();
        assertEquals(RepeatExitLevel3Activity.class.getName(), shadowOf(level2).getNextStartedActivity().getComponent().getClassName());
        JsonObject answer = await(() -> BackendServer.store().latest("paymentFeedback", "consultationId", "1"), 100);
        assertEquals("LVL2_WANT_DIFF_DOCTOR", answer.get("reason").getAsString());
        Message call = MessageDatabaseManager.getInstance().getLastMessageForConsultationId("1");
        assertTrue(call.getContent().endsWith("Please call me now to help me."));
        Intent sync;
        while (!MessageSyncService.class.getName().equals((sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getComponent().getClassName())) {
            // the services that opening the chat started
        }
        Robolectric.buildService(MessageSyncService.class, sync).create().startCommand(0, 1);
        JsonObject sent = await(() -> BackendServer.store().latest("messages", "content", call.getContent()), 200);
        assertEquals("1", sent.get("consultationId").getAsString());
    }

    @Test
    public void noTypeOpensNothing() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RepeatExitLevel1Activity.start(chat, null, "ConsultExitScreen", null);
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }
}
