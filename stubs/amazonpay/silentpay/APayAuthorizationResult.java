// The bundled SDK's own file (outside code, as given), kept in stubs/ beside the stand-ins that name it.
package amazonpay.silentpay;

import android.content.Intent;

public class APayAuthorizationResult {
    private Status status;

    public enum Status {
        SUCCESS,
        FAILURE,
        CANCELLED
    }

    private APayAuthorizationResult(Status status) {
        this.status = status;
    }

    public static APayAuthorizationResult fromIntent(Intent data) {
        try {
            // Absent intent, extras or AUTH_STATUS key yields null, not an exception.
            if (data == null || data.getExtras() == null || !data.getExtras().containsKey("AUTH_STATUS")) {
                return null;
            }
            // A value that is not a Status fails the cast, reaching the catch.
            return new APayAuthorizationResult((Status) data.getExtras().getSerializable("AUTH_STATUS"));
        } catch (Exception e) {
            LogUtils.logError("APayAuthResult", "Error while reading authorization result", e);
            MetricsRecorder.recordEvent(Metrics.Event.AUTHORIZE_RESPONSE_PARSING_FAILED);
            return null;
        }
    }
}
