package com.quatevio.patients.app.coinsAndRewards;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.common.ApplicationValues;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.BackendServer;
import standin.backend.PayRoutes;

/** J33: the coins and rewards screen lists the rewards that the server offers for coins. */
@RunWith(RobolectricTestRunner.class)
public class CoinsAndRewardsTest {

    @BeforeClass
    public static void backend() {
        BackendServer.start();
        PayRoutes.registerAll();
    }

    @Test
    public void rewardsScreenListsTheServersRewards() throws Exception {
        ApplicationValues.currentPatient.setPatId("33");
        JsonObject reward = new JsonObject();
        reward.addProperty("rewardId", 7);
        reward.addProperty("title", "Free thyroid test");
        reward.addProperty("amount", 200);
        reward.addProperty("active", true);
        reward.addProperty("colourCode", "#2196F3");
        BackendServer.store().insert("rewards", reward);

        CoinsAndRewardsActivity activity = Robolectric.buildActivity(CoinsAndRewardsActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        for (int i = 0; i < 100 && !shows(root, "Free thyroid test"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(root, "Free thyroid test"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}
