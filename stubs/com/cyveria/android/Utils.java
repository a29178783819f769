// Stand-in for the missing classes of the bundled referral SDK (com.cyveria; outside code whose
// referral service can't be had): helpers: referral count, permission and support checks, the popup in use.
package com.cyveria.android;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.PopupWindow;

class Utils {
    static class PopupHolder {
        static Dialog dialog;
        static PopupWindow popupWindow;
    }

    /** No referral service, so no one was referred. */
    static int getReferralCount(Context context) {
        return 0;
    }

    static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Referral campaigns need the service, which is not here. */
    static boolean isSupported(Context context) {
        return false;
    }
}
