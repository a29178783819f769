package com.quatevio.patients.app.onboradingflowchange;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.service.MessageSyncService;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/** J11: a coupon won on the spinner opens the speciality-first flow, picking a speciality asks for the relation, the patient's details and the question, and the chat opens on it and lists it. */
@RunWith(RobolectricTestRunner.class)
public class SpecialityFirstEntryTest {

    @After
    public void configOff() {
        ApplicationValues.remoteConfig.setDefaults(new HashMap<>());
    }

    @Test
    public void couponOpensTheFlowAndASpecialityLeadsOn() throws InterruptedException {
        BackendServer.start();
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap("NEW_TOPICS_LIST_V2_4_41",
                "{\"topics\":[{\"topic\":\"Dermatology\"},{\"topic\":\"Gynecology\"}]}"));
        Activity spinner = Robolectric.buildActivity(Activity.class).setup().get();
        NewSelectSpecialityActivity.openWithCoupon(spinner, "SpinnerPrizeDialog", true, "GET50");
        Intent flow = shadowOf(spinner).getNextStartedActivity();
        assertEquals(NewSelectSpecialityActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals("GET50", flow.getStringExtra("extra_coupon_code"));

        Activity screen = Robolectric.buildActivity(NewSelectSpecialityActivity.class, flow).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.rv_speciality_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_speciality_item).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewAskQueryDataUpdationActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Dermatology", details.getStringExtra("extra_topic"));

        // the relation, the details and the question; with the form stopped before the question is saved, its 5-minute fallback opens the chat on it
        ActivityController<NewAskQueryDataUpdationActivity> form = Robolectric.buildActivity(NewAskQueryDataUpdationActivity.class, details).setup();
        RadioGroup relations = form.get().findViewById(R.id.askq_family_v2_radiogroup);
        for (int i = 0; i < relations.getChildCount(); i++) {
            RadioButton relation = (RadioButton) relations.getChildAt(i);
            if (relation.getText().toString().equals("Mother")) relation.performClick();
        }
        ((EditText) form.get().findViewById(R.id.age)).setText("29");
        form.get().findViewById(R.id.femaleImage).performClick();
        ((EditText) form.get().findViewById(R.id.query)).setText("Itchy rash");
        form.get().findViewById(R.id.layout_askQuery).performClick();
        form.pause().stop();
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        Intent chat = await(() -> shadowOf(form.get()).getNextStartedActivity(), 100);
        assertEquals(ChatScreen.class.getName(), chat.getComponent().getClassName());
        Message question = MessageDatabaseManager.getInstance().getLastMessageForConsultationIdFromLocalConsultationId(chat.getStringExtra("localConsultationId"));
        assertEquals("Itchy rash", question.getContent());
        assertEquals("mother", question.getForwhom());
        // the chat lists the question after the sync has sent it and reloaded the list
        ChatScreen chatScreen = Robolectric.buildActivity(ChatScreen.class, chat).setup().visible().get();
        for (Intent sync; (sync = shadowOf(chatScreen.getApplication()).getNextStartedService()) != null; ) {
            if (sync.getComponent() != null && sync.getComponent().getClassName().equals(MessageSyncService.class.getName())) {
                Robolectric.buildService(MessageSyncService.class, sync).create().startCommand(0, 1);
            }
        }
        RecyclerView messages = chatScreen.findViewById(R.id.rv_chat);
        assertEquals(Boolean.TRUE, await(() -> messages.getChildCount() > 0 ? true : null, 50));
    }

    /** A form left unanswered for 5 minutes, after a question asked earlier, opens the chat on no consultation rather than on the earlier one. */
    @Test
    public void fallbackOfAnUnansweredFormOpensNoEarlierQuestion() throws InterruptedException {
        BackendServer.start();
        NewAskQueryDataUpdationActivity.localConsultationId = "1";
        Intent details = new Intent(ApplicationValues.appContext, NewAskQueryDataUpdationActivity.class).putExtra("extra_topic", "Dermatology");
        ActivityController<NewAskQueryDataUpdationActivity> form = Robolectric.buildActivity(NewAskQueryDataUpdationActivity.class, details).setup();
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        Intent chat = await(() -> shadowOf(form.get()).getNextStartedActivity(), 100);
        assertEquals(ChatScreen.class.getName(), chat.getComponent().getClassName());
        assertNull(chat.getStringExtra("localConsultationId"));
    }
}
