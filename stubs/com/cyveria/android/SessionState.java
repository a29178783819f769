// Stand-in for the missing classes of the bundled referral SDK (com.cyveria; outside code whose
// referral service can't be had): whether an SDK session is being set up (never, here).
package com.cyveria.android;

class SessionState {
    static boolean initializing = false;
}
