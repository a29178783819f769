/*
 * Records where an install came from by handling the install-referrer broadcast. The raw referrer
 * is saved to shared preferences, the intent is passed on to the analytics campaign receiver, and
 * one screen-view hit carrying the campaign parameters is sent. If the referrer is URL-encoded, it
 * is decoded, split into name/value pairs, and the decoded form replaces the raw copy. A one-time
 * install event is then reported behind a preference flag. Each stage has its own try block, so a
 * failure in one does not stop the later ones, and the outer catch keeps any exception inside
 * onReceive.
 */
package com.quatevio.patients.logging;

import android.content.BroadcastReceiver;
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

public class InstallReferrerTracker extends BroadcastReceiver {
    /**
     * Used both as the screen name of the analytics hit and as the last argument to reportEvent.
     */
    final String LOG_TAG = "InstallReferrerTracker";

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            String referrer = intent.getStringExtra("referrer");

            // The raw value is saved first, so this key holds something even if decoding fails; it
            // is overwritten only after every pair has parsed.
            SharedPrefApp.saveString(context, "referrer", referrer);
            Map<String, String> utmMap = new HashMap<>();

            // Failures while passing the intent on are swallowed here, so the screen-view hit
            // below is still sent.
            try {
                new CampaignReceiver().onReceive(context, intent);
            } catch (Exception e) {
            }

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            Tracker tracker = analytics.newTracker("UA-XXXXXXXX-X");
            tracker.setReferrer(referrer);
            tracker.setScreenName(LOG_TAG);
            // The campaign fields of the hit are filled from the utm parameters in the referrer
            // string.
            tracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(referrer).build());

            // This key always keeps the undecoded referrer; UserData later reads it and rewrites
            // its separators.
            SharedPrefApp.saveString(context, "installSource", referrer);

            // "%3D" is an encoded "=", so only encoded referrers are parsed. Example:
            // "utm_source%3Dabc%26utm_medium%3Dcpc" becomes "utm_source=abc&utm_medium=cpc", which
            // gives two pairs.
            if (null != referrer && referrer.contains("%3D")) {//Decode to readable format
                try {
                    referrer = URLDecoder.decode(referrer, "UTF-8");
                    String[] params = referrer.split("&");

                    // A pair with no "=" or an empty value is stored with an empty value.
                    for (String param : params) {
                        // The limit of 2 keeps any later "=" inside the value: "a=b=c" gives name
                        // "a" and value "b=c".
                        String[] pair = param.split("=", 2);
                        String name = pair[0];
                        String value = pair.length > 1 ? pair[1] : "";
                        utmMap.put(name, value);
                    }
                    SharedPrefApp.saveString(context, "referrer", referrer);

                    // When the utm_source value contains this fixed substring, the value is also
                    // kept under its own key.
                    if (utmMap.get("utm_source").contains("ladooo")) {
                        SharedPrefApp.saveString(context, "ladooo", utmMap.get("utm_source"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // The flag is set only after reportEvent returns, so a throwing report leaves it
                // false and the event is tried again on the next broadcast.
                if (!SharedPrefApp.getBoolean2(ApplicationValues.appContext, "pref_install_referrer_event_sent", false)) {
                    // The referrer here is the decoded form if decoding succeeded, and the raw
                    // form otherwise.
                    EventReporterUtilities.reportEvent("installReferrer", "imei_" + UserData.getImei(context) + " referrer_" + referrer, referrer, LOG_TAG);
                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "pref_install_referrer_event_sent", true);

                    // The checks run in order, so a referrer containing both markers is logged
                    // under the first label; any other referrer, null included, is passed through
                    // as is.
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

    /**
     * Wraps the library receiver so that its exceptions are logged through Lg instead of reaching
     * onReceive.
     */
    private class CampaignReceiver extends CampaignTrackingReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                super.onReceive(context, intent);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }
}
