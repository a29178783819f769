// Stand-in for the missing classes of the bundled Amazon Pay silent-pay SDK (outside code; its
// service can't be had). The app calls them by the short member names of a shrunk build, so they
// carry those names. Metrics are only logged.
package amazonpay.silentpay;

import android.util.Log;

class MetricsRecorder {
    static void recordEvent(Metrics.Event event) {
        Log.d("AmazonPay", "metric " + event);
    }
}
