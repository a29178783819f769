// The bundled SDK's own file (outside code, as given), kept in stubs/ beside the stand-ins that name it.
package amazonpay.silentpay;

import android.os.Bundle;

/**
 * Result callback: failures arrive as an APayError, successes as a Bundle.
 */
public interface APayCallback {
    void onError(APayError callbackError);

    void onSuccess(Bundle bundle);
}
