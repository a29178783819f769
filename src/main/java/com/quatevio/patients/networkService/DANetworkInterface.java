package com.quatevio.patients.networkService;

/**
 * Three delivery paths: a full response, a bare error code, or code plus payload.
 */
public interface DANetworkInterface {

    void onResponse(DANetworkResponse result);

    /** Callers that only want the response leave the other two paths empty. */
    default void onError(int errorCode) {
    }


    default void onResult(int errorCode, Object result) {
    }
}
