/*
 * Callback with no arguments that tells the caller only success or failure.
 */
package com.quatevio.patients.networkService;

public interface CommonApiCallback {
    void onSuccess();

    void onFailure();
}
