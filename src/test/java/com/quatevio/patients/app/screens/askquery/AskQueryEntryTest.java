package com.quatevio.patients.app.screens.askquery;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.home.dialog.MedAllDialog;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.service.MessageSyncService;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** J09: an "ask" link opens the classic ask form filled in with the link's speciality, age and query; its continue asks the question and opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class AskQueryEntryTest {

    @Test
    public void askLinkOpensTheFormFilledInAndItsContinueAsks() throws InterruptedException {
        // the spinner calls its listener as on a device: after layout, and only when the selection changed
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, true);
        ApplicationValues.currentPatient.setPatId("1");
        Activity link = Robolectric.buildActivity(ParseDeepLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("quatevio://app/ask?speciality=Dermatology&age=29&gender=female&query=Itchy%20rash"))).create().get();
        Intent form = shadowOf(link).getNextStartedActivity();
        assertEquals(com.quatevio.patients.app.screens.AskQuery.class.getName(), form.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(com.quatevio.patients.app.screens.AskQuery.class, form).create().start().postCreate(null).resume().get();
        assertEquals("Itchy rash", ((EditText) screen.findViewById(R.id.query)).getText().toString());
        assertEquals("29", ((EditText) screen.findViewById(R.id.age)).getText().toString());
        assertEquals("Skin problems", ((Spinner) screen.findViewById(R.id.spinnerSpeciality)).getSelectedItem());

        // the relation checked in the family group is the question's forwhom
        RadioGroup relations = screen.findViewById(R.id.askq_family_v2_radiogroup);
        for (int i = 0; i < relations.getChildCount(); i++) {
            RadioButton relation = (RadioButton) relations.getChildAt(i);
            if (relation.getText().toString().equals("Mother")) relation.performClick();
        }
        screen.findViewById(R.id.askQueryContinue).performClick();
        Dialog confirmation = await(ShadowDialog::getLatestDialog, 200);
        confirmation.findViewById(R.id.dialog_button).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatScreen.class.getName(), chat.getComponent().getClassName());
        assertEquals("Dermatology", chat.getStringExtra("topic"));
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!MessageSyncService.class.getName().equals(sync.getComponent().getClassName())) {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(MessageSyncService.class, sync).create().startCommand(0, 1);
        JsonObject question = await(() -> BackendServer.store().latest("messages", "content", "Itchy rash"), 200);
        assertEquals("Dermatology", question.get("topic").getAsString());
        assertEquals("Mother", question.get("forwhom").getAsString());
    }

    /** J09: the lab report dialog's consult asks its question in a consultation stored with its creation and response times. */
    @Test
    public void labReportConsultKeepsTheConsultationsTimes() throws InterruptedException {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("1");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MedAllDialog dialog = new MedAllDialog(home) { };
        dialog.show();
        dialog.findViewById(R.id.btn_consult_lab_report).performClick();
        Intent chat = await(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && ChatScreen.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        }, 100);
        Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(chat.getStringExtra("localConsultationId"));
        assertNotNull(consultation.getCreatedAt());
        assertNotNull(consultation.getLastResponseTime());
    }
}
