package com.quatevio.patients.app.homescreennewmvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.screens.blog.BlogArticleViewer;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.screens.medicines.MedicineHomeActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.constants.FirebaseConstants;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenNewActivityTest {

    @After
    public void clearRemoteConfig() {
        ApplicationValues.remoteConfig.setDefaults(Collections.emptyMap());
    }

    /** J05: a verified user's home shows the service tiles that Remote Config orders; the medicines tile and the medicines banner open the medicines home. */
    @Test
    public void verifiedUserSeesServiceTiles() {
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "languageSelected", true);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveDefaultString("access_token", "token-1");
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap(FirebaseConstants.newHomeScreenOrdering,
                "{\"ordering\":[\"QUATEVIO_SERVICE\",\"MED_BANNER\",\"SELF_TESTS\"],\"goldBanner\":{},\"opdBanner\":{},\"labBanner\":{},"
                        + "\"medBanner\":{\"imageUrl\":\"https://images.quatevio.example/medicines.png\",\"deeplinkUrl\":\"\"},\"referralBanner\":{}}"));

        HomeScreenNewActivity home = Robolectric.buildActivity(HomeScreenNewActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        for (int id : new int[]{R.id.lin_talk_to_doctor, R.id.lin_medicine, R.id.lin_lab_test, R.id.lin_get_gold}) {
            View tile = home.findViewById(id);
            assertNotNull(tile);
            assertEquals(View.VISIBLE, tile.getVisibility());
        }
        home.findViewById(R.id.lin_medicine).performClick();
        assertEquals(MedicineHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ((RecyclerView) home.findViewById(R.id.rv_home_screen)).scrollToPosition(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.findViewById(R.id.banner_image).performClick();
        assertEquals(MedicineHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** J05: home's risk-test row shows a finished test's result. */
    @Test
    public void finishedRiskTestShowsItsResult() {
        BackendServer.start();
        Consultation finished = new Consultation();
        finished.setConsultationId("c5");
        finished.setTopic("Depression Self Test");
        finished.setSelfTestConsult("true");
        finished.setDashboardClose("true");
        finished.setSelfTestResult("{\"result\":\"low\"}");
        ConsultationDatabaseManager.getInstance().addConsultation(finished);
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap(FirebaseConstants.newHomeScreenOrdering,
                "{\"ordering\":[\"SELF_TESTS\"],\"goldBanner\":{},\"opdBanner\":{},\"labBanner\":{},\"medBanner\":{},\"referralBanner\":{}}"));

        HomeScreenNewActivity home = Robolectric.buildActivity(HomeScreenNewActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        TextView result = home.findViewById(R.id.risk_test_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("Low risk", result.getText().toString());
    }

    /** J05: home opened from a blog notification (the extras that MainActivity forwards) opens that article. */
    @Test
    public void blogNotificationExtrasOpenTheArticle() {
        BackendServer.start();
        Intent intent = new Intent(ApplicationValues.appContext, HomeScreenNewActivity.class)
                .putExtra("startBlog", "1").putExtra("fromgcm", "1").putExtra("blog_article_id", "A101");
        HomeScreenNewActivity home = Robolectric.buildActivity(HomeScreenNewActivity.class, intent).setup().get();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(BlogArticleViewer.class.getName(), article.getComponent().getClassName());
        assertEquals("A101", article.getStringExtra("blog_article_id"));
    }
}
