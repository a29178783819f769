// The bundled SDK's own file (outside code, as given), kept in stubs/ beside the stand-ins that name it.
package com.lansaro.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Listener that receives the result of a payment.
 */
public interface SimplPaymentDueListener {
    /**
     * Invoked when the payment has been successful
     * @param message the success message
     */
    void onSuccess(@Nullable String message);

    /**
     * Invoked if something goes wrong
     * @param throwable the throwable object
     */
    void onError(@NonNull Throwable throwable);
}
