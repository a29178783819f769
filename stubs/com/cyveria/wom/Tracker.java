// Stand-in for the missing classes of the bundled referral SDK (com.cyveria; outside code whose
// referral service can't be had): install and reward tracking, logged only.
package com.cyveria.wom;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

public class Tracker {
    public static void trackEvent(String channel, ComponentName component, Context context, String param1,
                                  String param2, String param3, String param4) {
        Log.d("Cyveria", "install via " + channel);
    }

    public static void claimReward(Context context) {
        Log.d("Cyveria", "claimReward: no referral service");
    }
}
