// The bundled SDK's own file (outside code, as given), kept in stubs/ beside the stand-ins that name it.
package com.lansaro.android.sdk;

/**
 * Listener to get notified when the subscription verification api response is converted into {@link SimplSubscriptionAuthorization}
 * object or for any error associated with the process.
 */
public interface SimplVerifySubscriptionListener {

    /**
     * to be called when subscription verification api response is successfully parsed into SimplSubscriptionAuthorization object.
     *
     * @param simplSubscriptionAuthorization
     */
    void onSuccess(SimplSubscriptionAuthorization simplSubscriptionAuthorization);

    /**
     * to be called for any error in the whole process
     * @param error reason of failure
     */
    void onError(Throwable error);
}
