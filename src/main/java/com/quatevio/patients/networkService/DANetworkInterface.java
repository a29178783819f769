package com.quatevio.patients.networkService;

/**
 * Three delivery paths: a full response, a bare error code, or code plus payload.
 */
public interface DANetworkInterface {

    void onResponse(DANetworkResponse result);

    void onError(int errorCode);

    void onResult(int errorCode, Object result);
}
