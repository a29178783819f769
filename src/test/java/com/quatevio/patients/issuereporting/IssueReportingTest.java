package com.quatevio.patients.issuereporting;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.adapter.SideBarCustomModel;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultDatabaseHelper;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.WebViewActivity;
import com.quatevio.patients.app.screens.contactUs.ContactUsActivity;
import com.quatevio.patients.app.screens.supportHelp.HelpSupportActivity;
import com.quatevio.patients.app.screens.supportHelp.answer.HelpSupportAnswerActivity;
import com.quatevio.patients.app.screens.supportHelp.answer.HelpSupportAnswerIssueActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.URLRepository;
import com.quatevio.patients.common.Utilities;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/** J44: help, support and issue reporting. */
@RunWith(RobolectricTestRunner.class)
public class IssueReportingTest {

    @Before
    public void startBackend() {
        BackendServer.start();
    }

    /** J44: an issue picked for an unpaid consultation is reported to the server with the consultation. */
    @Test
    public void issueFromChatReachesTheServer() throws InterruptedException {
        ApplicationValues.currentPatient.setId("p42");
        Consultation consultation = new Consultation();
        consultation.setConsultationId("c55");
        consultation.setTopic("Dermatology");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        IssueReportingActivity.launch(chat, String.valueOf(consultation.getLocalConsultationId()), "chat");
        IssueReportingActivity issues = Robolectric.buildActivity(IssueReportingActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView list = issues.findViewById(R.id.recycler_issueReport);
        String howToPay = issues.getString(R.string.help_support_how_to_pay);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(howToPay, ((TextView) row.findViewById(R.id.txtVw_helpTitle)).getText().toString());
        row.performClick();

        Intent answerIntent = shadowOf(issues).getNextStartedActivity();
        assertEquals(HelpSupportAnswerIssueActivity.class.getName(), answerIntent.getComponent().getClassName());
        HelpSupportAnswerIssueActivity answer = Robolectric.buildActivity(HelpSupportAnswerIssueActivity.class, answerIntent).setup().get();
        assertEquals(howToPay, ((TextView) answer.findViewById(R.id.txt_hsai_issue_title)).getText().toString());
        answer.findViewById(R.id.btn_hsai_cta2).performClick();

        await(() -> BackendServer.store().latest("issues", "consultationId", "c55"), 200);
        List<JsonObject> reported = BackendServer.store().where("issues", "consultationId", "c55");
        assertEquals(howToPay, reported.get(0).get("issue").getAsString());
        assertEquals("p42", reported.get(0).get("patientId").getAsString());
    }

    /** J44: a paid patient's "change my doctor" asks for another doctor. */
    @Test
    public void paidChangeOfDoctorAsksForAnotherDoctor() {
        Consultation consultation = new Consultation();
        consultation.setConsultationId("c66");
        consultation.setPaymentStatus("success");
        consultation.setDashboardClose("false");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        IssueReportingActivity.launchForResult(chat, String.valueOf(consultation.getLocalConsultationId()), "c66", "Dermatology", "d12", "1", "s1", "chat");
        IssueReportingActivity issues = Robolectric.buildActivity(IssueReportingActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView list = issues.findViewById(R.id.recycler_issueReport);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(issues.getString(R.string.help_support_change_doctor), ((TextView) row.findViewById(R.id.txtVw_helpTitle)).getText().toString());
        row.performClick();
        assertEquals("CHANGE_DOCTOR", shadowOf(issues).getNextStartedActivity().getStringExtra("MODE"));
    }

    /** J44: the drawer's contact item shows the support number and opens the terms page. */
    @Test
    public void contactUsShowsTheNumberAndTheTerms() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Utilities.handleDrawerItemClick(home, home, SideBarCustomModel.DrawerItem.CONTACT_US);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), next.getComponent().getClassName());
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, next).setup().get();
        assertEquals(" " + ApplicationValues.getSupportNumber(),
                ((TextView) contact.findViewById(R.id.btn_contactus_call)).getText().toString());
        contact.findViewById(R.id.linear_contactus_tnc).performClick();
        Intent terms = shadowOf(contact).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(URLRepository.getTermsUrl(), terms.getStringExtra("url"));
    }

    /** J44: the help screen answers a question picked from its sections. */
    @Test
    public void helpScreenAnswersAPickedQuestion() {
        HelpSupportActivity help = Robolectric.buildActivity(HelpSupportActivity.class).setup().get();
        tapRow(help, help.getString(R.string.help_support_other_issue));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapRow(help, help.getString(R.string.help_support_chats_got_deleted));
        Intent answer = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpSupportAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(help.getString(R.string.help_support_cannot_retrieve_after_delete) + help.getString(R.string.help_support_is_there_anything_else),
                answer.getStringExtra("EXTRA_ISSUE_DETAIL"));
    }

    /** J44: what the patient writes to "talk to support" is sent in the help chat. */
    @Test
    public void talkToSupportSendsTheIssueToTheHelpChat() {
        ConsultDatabaseHelper.createBasicConsultationObjects();
        HelpSupportActivity help = Robolectric.buildActivity(HelpSupportActivity.class).setup().get();
        tapRow(help, help.getString(R.string.help_support_other_issue));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapRow(help, help.getString(R.string.help_support_talk_to_support));
        HelpSupportAnswerIssueActivity answer = Robolectric.buildActivity(HelpSupportAnswerIssueActivity.class,
                shadowOf(help).getNextStartedActivity()).setup().get();
        ((TextView) answer.findViewById(R.id.txt_hsai_user_issue)).setText("My wallet shows no cash");
        answer.findViewById(R.id.btn_hsai_cta1).performClick();
        Consultation helpChat = ConsultationController.getInstance().getHelpConsultation();
        assertEquals("My wallet shows no cash", MessageDatabaseManager.getInstance()
                .getLastMessageForConsultationIdFromLocalConsultationId(String.valueOf(helpChat.getLocalConsultationId())).getContent());
    }

    private static void tapRow(Activity screen, String text) {
        RecyclerView rows = screen.findViewById(R.id.recycler_helpSupport1);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (text.equals(((TextView) row.findViewById(R.id.txtVw_helpTitle)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("No row " + text);
    }

    /** The issues offered follow the consultation: paid and open, or closed. */
    @Test
    public void issueListFollowsTheConsultation() {
        assertEquals(R.string.help_support_paid_but_no_response, firstIssueFor("success", "false"));
        assertEquals(R.string.help_support_want_different_doctor, firstIssueFor("success", "true"));
    }

    private static int firstIssueFor(String paymentStatus, String dashboardClose) {
        Consultation consultation = new Consultation();
        consultation.setConsultationId("c" + dashboardClose);
        consultation.setPaymentStatus(paymentStatus);
        consultation.setDashboardClose(dashboardClose);
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        IssueReportingActivity.launch(chat, String.valueOf(consultation.getLocalConsultationId()), "chat");
        IssueReportingActivity issues = Robolectric.buildActivity(IssueReportingActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView list = issues.findViewById(R.id.recycler_issueReport);
        String first = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtVw_helpTitle)).getText().toString();
        for (int id : new int[]{R.string.help_support_paid_but_no_response, R.string.help_support_want_different_doctor}) {
            if (issues.getString(id).equals(first)) return id;
        }
        return 0;
    }
}
