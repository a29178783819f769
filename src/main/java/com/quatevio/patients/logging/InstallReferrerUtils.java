/*
 * Runs the same install-referrer processing as the broadcast receiver, but takes the referrer
 * string directly, so callers that already hold the string can use it without a broadcast. It
 * builds an intent carrying that string as the "referrer" extra, passes the intent to the campaign
 * receiver, sends a screen-view hit, stores the raw value and then, if the value is encoded, the
 * decoded one. Last, it reports the install event once behind the same preference flag that the
 * receiver uses. Unlike the receiver, a failure while passing on the intent is logged here rather
 * than silently dropped.
 */
package com.quatevio.patients.logging;

import android.content.Context;
import android.content.Intent;

import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class InstallReferrerUtils {

    /**
     * Static, so the static method below can create it without an enclosing instance.
     */
    private static class CampaignReceiver extends CampaignTrackingReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                super.onReceive(context, intent);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    public static void trackInstallReferrer(String referrer, Context context) {
        try {
            SharedPrefApp.saveString(context, "referrer", referrer);
            Map<String, String> utmMap = new HashMap<>();
            // A synthetic intent holding just the referrer extra, which is what the campaign
            // receiver reads.
            Intent intent = new Intent();
            intent.putExtra("referrer", referrer);
            try {
                new CampaignReceiver().onReceive(context, intent);
            } catch (Exception e) {
                Lg.logException(e);
            }
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            Tracker tracker = analytics.newTracker("UA-XXXXXXXX-X");
            tracker.setReferrer(referrer);
            // The same literal as the receiver's tag, so hits from both paths share one screen
            // name.
            tracker.setScreenName("InstallReferrerTracker");
            tracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(referrer).build());

            // The raw referrer is stored before any decoding, matching the receiver's behaviour.
            SharedPrefApp.saveString(context, "installSource", referrer);

            // Only referrers containing an encoded "=" are decoded and split on "&".
            if (null != referrer && referrer.contains("%3D")) {//Decode to readable format
                try {
                    referrer = URLDecoder.decode(referrer, "UTF-8");
                    String[] params = referrer.split("&");

                    for (String param : params) {
                        // The limit of 2 keeps later "=" characters in the value, and a missing
                        // "=" gives an empty value.
                        String[] pair = param.split("=", 2);
                        String name = pair[0];
                        String value = pair.length > 1 ? pair[1] : "";
                        utmMap.put(name, value);
                    }
                    // This runs only after every pair has parsed.
                    SharedPrefApp.saveString(context, "referrer", referrer);

                    // When the utm_source value holds this fixed substring, it is saved under its
                    // own key.
                    if (utmMap.get("utm_source").contains("ladooo")) {
                        SharedPrefApp.saveString(context, "ladooo", utmMap.get("utm_source"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // The flag is shared with the receiver, so whichever path reports first stops the
                // other from reporting again.
                if (!SharedPrefApp.getBoolean2(ApplicationValues.appContext, "pref_install_referrer_event_sent", false)) {
                    EventReporterUtilities.reportEvent("installReferrer", "imei_" + UserData.getImei(context) + " referrer_" + referrer, referrer, "InstallReferrerTracker");
                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "pref_install_referrer_event_sent", true);

                    // The first matching marker picks the label; otherwise the referrer itself,
                    // possibly null, is logged.
                    if (referrer != null && referrer.contains("network=")) {
                        Lg.logAppInstall("Google");
                    } else if (referrer != null && referrer.contains("pid=Quora")) {
                        Lg.logAppInstall("QuoraPaid");
                    } else {
                        Lg.logAppInstall(referrer);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
