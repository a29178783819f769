package com.quatevio.patients.app.selfhelp;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.BlogDatabaseManager;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.selfhelp.activity.SelfHelpActivity;
import com.quatevio.patients.app.selfhelp.data.SelfHelpController;
import com.quatevio.patients.app.selfhelp.results.SelfTestResultActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.service.MessageSyncService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** J42: self-help risk tests, from the self-care link to the test's consult, and a test's result. */
@RunWith(RobolectricTestRunner.class)
public class SelfHelpTest {

    @Before
    public void signIn() {
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveDefaultString("access_token", "token-1");
        ApplicationValues.currentPatient.setPatId("1207");
    }

    /** J42: the self-care link lists the tests; starting one stores a self-test consultation and opens its chat. */
    @Test
    public void selfCareLinkStartsATestConsult() throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://app/selfcare"));
        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).create().get();
        Intent screen = shadowOf(parser).getNextStartedActivity();
        assertEquals(SelfHelpActivity.class.getName(), screen.getComponent().getClassName());

        SelfHelpActivity selfHelp = Robolectric.buildActivity(SelfHelpActivity.class, screen).setup().get();
        RecyclerView grid = selfHelp.findViewById(R.id.recycler_view);
        assertEquals(selfHelp.getResources().getStringArray(R.array.riskTestName).length, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder cardiac = grid.findViewHolderForAdapterPosition(3);
        assertEquals(selfHelp.getResources().getStringArray(R.array.riskTestName)[3],
                ((TextView) cardiac.itemView.findViewById(R.id.riskTestName)).getText().toString());
        cardiac.itemView.findViewById(R.id.risk_test_start).performClick();

        Intent chat = await(() -> shadowOf(selfHelp).getNextStartedActivity(), 200);
        assertEquals(ChatScreen.class.getName(), chat.getComponent().getClassName());
        assertEquals("Cardiac Risk Self Test", chat.getStringExtra("selfCareTopic"));
        assertFalse(ConsultationDatabaseManager.getInstance().getLatestSelfTests("Cardiac Risk Self Test").isEmpty());
        assertEquals(SelfHelpController.TestStatus.STARTED,
                new SelfHelpController(selfHelp, null).getTestStatus("Cardiac Risk Self Test"));
    }

    /** J42: the self-care screen shows a finished test's result on its card. */
    @Test
    public void finishedTestShowsItsResult() {
        Consultation finished = new Consultation();
        finished.setConsultationId("c4");
        finished.setTopic("Depression Self Test");
        finished.setSelfTestConsult("true");
        finished.setDashboardClose("true");
        finished.setSelfTestResult("{\"result\":\"low\"}");
        ConsultationDatabaseManager.getInstance().addConsultation(finished);
        SelfHelpActivity selfHelp = Robolectric.buildActivity(SelfHelpActivity.class).setup().get();
        RecyclerView grid = selfHelp.findViewById(R.id.recycler_view);
        TextView result = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.risk_test_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("Low risk", result.getText().toString());
    }

    /** J42: with one article stored, the screen shows its card. */
    @Test
    public void oneStoredArticleShowsItsCard() throws Exception {
        Blog blog = new Blog();
        blog.jsonPopulateBlog(new JSONObject("{\"id\":\"B1\",\"title\":\"Sleep well\",\"language\":\"English\"}"));
        BlogDatabaseManager.getInstance().addBlog(blog);
        SelfHelpActivity selfHelp = Robolectric.buildActivity(SelfHelpActivity.class).setup().get();
        assertEquals(View.VISIBLE, selfHelp.findViewById(R.id.blogs_list_layout).getVisibility());
        assertEquals("Sleep well", ((TextView) selfHelp.findViewById(R.id.blog_title_one)).getText().toString());
    }

    /** J42: a question's answer, chosen and submitted in the chat, goes to the server with the choice under the question's tag. */
    @Test
    public void answerInTheChatReachesTheServer() throws InterruptedException {
        ViewGroup card = cardInTheChat("c6", "m6", "{\"structure\":[{\"box\":false,\"type\":\"text\",\"style\":{},\"content\":\"How often have you felt tired?\"},"
                + "{\"box\":false,\"type\":\"radioButton\",\"text\":\"Not at all\",\"tag\":\"energy\"},{\"box\":false,\"type\":\"radioButton\",\"text\":\"Several days\",\"tag\":\"energy\"},"
                + "{\"box\":false,\"type\":\"button\",\"text\":\"Submit\",\"action\":\"submitform\"}]}");
        card.getChildAt(2).performClick();
        card.getChildAt(3).performClick();
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (sync != null && !sync.getComponent().getClassName().equals(MessageSyncService.class.getName())) {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(MessageSyncService.class, sync).create().startCommand(0, 1);
        JsonObject answer = await(() -> BackendServer.store().latest("messages", "forContent", "m6"), 200);
        assertEquals("Several days", JsonParser.parseString(answer.get("contentMeta").getAsString())
                .getAsJsonObject().getAsJsonObject("submit").get("energy").getAsString());
    }

    /** J42: the chat shows a self-test's result card, whose button opens the result for its score. */
    @Test
    public void resultCardInTheChatOpensTheResult() {
        ViewGroup card = cardInTheChat("c8", "m8", "{\"structure\":[{\"box\":false,\"type\":\"text\",\"style\":{},\"content\":\"Your score is 12\"},"
                + "{\"box\":false,\"type\":\"button\",\"text\":\"View result\",\"action\":\"view_self_test_result\",\"score\":\"12\"}]}");
        Button view = (Button) card.getChildAt(1);
        assertEquals("View result", view.getText().toString());
        view.performClick();
        Intent result = shadowOf((Activity) card.getContext()).getNextStartedActivity();
        assertEquals(SelfTestResultActivity.class.getName(), result.getComponent().getClassName());
    }

    /** The server's card (contentMeta's structure) in the chat of a self test's consultation, as the chat draws it. */
    private static ViewGroup cardInTheChat(String consultationId, String messageId, String contentMeta) {
        Consultation consultation = new Consultation();
        consultation.setConsultationId(consultationId);
        consultation.setTopic("Depression Self Test");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        Message card = new Message();
        card.setType(Message.Type.DYNAMICMESSAGE);
        card.setDomain("Admin");
        card.setTopic("Depression Self Test");
        card.setConsultationId(consultationId);
        card.setServerMessageId(messageId);
        card.setLocalConsultationId(consultation.getLocalConsultationId().toString());
        card.setContent("Depression Self Test");
        card.setContentMeta(contentMeta);
        MessageDatabaseManager.getInstance().addMessage("test", card);

        ChatScreen chat = Robolectric.buildActivity(ChatScreen.class, new Intent(RuntimeEnvironment.getApplication(), ChatScreen.class)
                .putExtra("selfCareTopic", "Depression Self Test").putExtra("localConsultationId", card.getLocalConsultationId())).setup().get();
        RecyclerView rows = chat.findViewById(R.id.rv_chat);
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1);
        return row.itemView.findViewById(R.id.ll_dynamic_message);
    }

    /** J42: the result screen shows the score's band and the server's text for it, and keeps that text. */
    @Test
    public void resultShowsTheServersTextForTheScore() throws InterruptedException {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        SelfTestResultActivity.start(chat, "Depression Self Test", "12", "c7");
        SelfTestResultActivity result = Robolectric.buildActivity(SelfTestResultActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView content = result.findViewById(R.id.txt_self_test_result_content);
        await(() -> content.getText().length() == 0 ? null : true, 200);
        assertEquals("You may need support", content.getText().toString());
        assertEquals("Moderate depression", ((TextView) result.findViewById(R.id.txt_self_test_result_score_desc)).getText().toString());
        assertNotNull(SharedPrefApp.getDefaultString("Depression_Self_Test_c7", null));
    }

    /** A result kept for a consultation is shown again as kept, without asking the server. */
    @Test
    public void keptResultIsShownAgain() throws InterruptedException {
        SharedPrefApp.saveDefaultString("Depression_Self_Test_c9", "{\"content\":\"Kept result\",\"testimonials\":\"[]\"}");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        SelfTestResultActivity.start(chat, "Depression Self Test", "3", "c9");
        SelfTestResultActivity result = Robolectric.buildActivity(SelfTestResultActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView content = result.findViewById(R.id.txt_self_test_result_content);
        await(() -> content.getText().length() == 0 ? null : true, 200);
        assertEquals("Kept result", content.getText().toString());
    }
}
