// Stand-in for the missing classes of the bundled referral SDK (com.cyveria; outside code whose
// referral service can't be had): the SDK's popups; closing them (a()) closes the one that is open, if any.
package com.cyveria;

public class CyveriaUI {
    public static void a() {
    }
}
