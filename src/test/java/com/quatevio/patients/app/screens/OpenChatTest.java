package com.quatevio.patients.app.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.quatevio.patients.app.objects.Consultation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J13: a consultation card opens its chat with the consultation's ids and topic. */
@RunWith(RobolectricTestRunner.class)
public class OpenChatTest {

    @Test
    public void chatOpensForTheConsultation() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Consultation consultation = new Consultation();
        consultation.setConsultationId("c-42");
        consultation.setLocalConsultationId(7);
        consultation.setTopic("Dermatology");
        ChatScreen.openChatScreen(home, consultation, true);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatScreen.class.getName(), chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra("localConsultationId"));
        assertEquals("c-42", chat.getStringExtra("consultationId"));
        assertEquals("Dermatology", chat.getStringExtra("topic"));
    }
}
