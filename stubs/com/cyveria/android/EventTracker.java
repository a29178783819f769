// Stand-in for the missing classes of the bundled referral SDK (com.cyveria; outside code whose
// referral service can't be had): events are logged only.
package com.cyveria.android;

import android.util.Log;

class EventTracker {
    static void track(String eventName, String eventData, String customEvent, Object extra) {
        Log.d("Cyveria", "event " + eventName + " " + eventData + " " + customEvent);
    }
}
