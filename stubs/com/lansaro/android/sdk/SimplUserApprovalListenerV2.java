// The bundled SDK's own file (outside code, as given), kept in stubs/ beside the stand-ins that name it.
package com.lansaro.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Listener that is invoked after processing of user approval
 */
public interface SimplUserApprovalListenerV2 {
    /**
     * Invoked when user approval action has been successful.
     *
     * @param isValidUser True if the user is approved
     * @param message A short message
     * @param isFirstTransaction True if user is doing a transaction for the first time
     */
    void onSuccess(boolean isValidUser, @Nullable String message, boolean isFirstTransaction);

    /**
     * Invoked when user approval action encounters an error
     * @param throwable the throwable object
     */
    void onError(@NonNull Throwable throwable);
}
