// Stand-in for the missing classes of the bundled Amazon Pay silent-pay SDK (outside code; its
// service can't be had). The app calls them by the short member names of a shrunk build, so they
// carry those names. Error logging.
package amazonpay.silentpay;

import android.util.Log;

class LogUtils {
    static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
