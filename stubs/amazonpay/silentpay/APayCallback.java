package amazonpay.silentpay;

import android.os.Bundle;

/**
 * Result callback: failures arrive as an APayError, successes as a Bundle.
 */
public interface APayCallback {
    void onError(APayError callbackError);

    void onSuccess(Bundle bundle);
}
