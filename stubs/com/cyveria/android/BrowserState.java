// Stand-in for the missing classes of the bundled referral SDK (com.cyveria; outside code whose
// referral service can't be had): whether campaigns open in the browser.
package com.cyveria.android;

class BrowserState {
    static boolean enabled = false;
}
