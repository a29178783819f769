// Stand-in for the missing classes of the bundled referral SDK (com.cyveria; outside code whose
// referral service can't be had): shows a campaign; with no service behind it there is nothing to show. The
// app calls it by its short name.
package com.cyveria;

import android.util.Log;

public class CampaignHandler {
    public static void a(Object campaign) {
        Log.d("Cyveria", "campaign " + campaign);
    }
}
