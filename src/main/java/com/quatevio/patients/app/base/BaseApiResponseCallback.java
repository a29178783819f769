package com.quatevio.patients.app.base;

/**
 * Result of an API call: onSuccess with the server's message or signal, onFailure with the text
 * to show.
 */
public interface BaseApiResponseCallback {
    void onSuccess(String message);

    void onFailure(String errorMessage);
}
