package com.quatevio.patients.app.newreferral;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quatevio.patients.R;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import standin.backend.BackendServer;

/** J34: the share link opens the referral screen; sharing from it sends the patient's referral link from the server to the chosen app; with Paytm on, the earnings go to a Paytm number. */
@RunWith(RobolectricTestRunner.class)
public class ReferFriendsTest {

    @After
    public void clearConfig() {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>emptyMap());
    }

    @Test
    public void sharingWithAnAppSendsTheReferralLink() throws Exception {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("34");
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        installShareApp("com.whatsapp", "WhatsApp");
        // the referral screen's remote config, as the console would serve it
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("REFERRAL_SCREEN", "{\"enablePaytm\":false}"));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://open/deeplink/share?source=sms"));
        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).create().get(); // it finishes in onCreate
        Intent next = shadowOf(parser).getNextStartedActivity();
        assertEquals(NewReferralActivity.class.getName(), next.getComponent().getClassName());
        NewReferralActivity referral = Robolectric.buildActivity(NewReferralActivity.class, next).setup().get();
        GridView apps = referral.findViewById(R.id.grid_social_icons);
        assertEquals(1, apps.getAdapter().getCount());
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        // the screens started before (the referral screen itself) come first in the list
        ShadowActivity.IntentForResult share = await(() -> {
            ShadowActivity.IntentForResult started = shadowOf(referral).getNextStartedActivityForResult();
            return started != null && Intent.ACTION_SEND.equals(started.intent.getAction()) ? started : null;
        }, 100);

        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals("com.whatsapp", share.intent.getPackage());
        String code = BackendServer.store().latest("referrals", "patientId", "34").get("code").getAsString();
        assertTrue(share.intent.getStringExtra(Intent.EXTRA_TEXT).contains("/r/" + code));
    }

    @Test
    public void withPaytmOnTheScreenShowsTheServersReferralEarnings() throws Exception {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("1"); // seed.json: one referral earning of 100, nothing sent to Paytm
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("REFERRAL_SCREEN", "{\"enablePaytm\":true}"));

        NewReferralActivity referral = Robolectric.buildActivity(NewReferralActivity.class).setup().get();
        TextView earnings = referral.findViewById(R.id.paytm_referral_earnings);
        await(() -> earnings.getText().length() > 0 ? earnings : null, 100);

        assertEquals("You earned ₹100 from referrals", earnings.getText().toString());
        assertEquals("Transfer to Paytm", ((TextView) referral.findViewById(R.id.paytm_transfer_button)).getText().toString());
        // the transfer to a Paytm number: the server moves the earnings, and the screen, fetching them again, shows none left
        referral.findViewById(R.id.paytm_transfer_button).performClick();
        ((TextView) referral.findViewById(R.id.paytm_phone_number)).setText("9876543210");
        referral.findViewById(R.id.paytm_transfer_button).performClick();
        assertNotNull(await(() -> earnings.getText().toString().equals("You earned ₹0 from referrals") ? earnings : null, 100));
    }

    @Test
    public void withoutTheReferralConfigTheScreenStillOpens() throws Exception {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("34");
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        // no REFERRAL_SCREEN from the console: its parse fails before the Paytm flag is read
        NewReferralActivity referral = Robolectric.buildActivity(NewReferralActivity.class).setup().get();
        assertNotNull(referral.findViewById(R.id.grid_social_icons));
    }

    private static void installShareApp(String packageName, String label) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        packages.installPackage(info);
        packages.setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = packageName;
        share.activityInfo.name = packageName + ".Share";
        share.activityInfo.applicationInfo = app;
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
    }
}
