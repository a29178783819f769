/*
 * Callback that hands a NetworkResponsev86 to either the success or the failure path.
 */
package com.quatevio.patients.networkService;

public interface NetworkInterfacev86 {
    void onSuccess(NetworkResponsev86 result);

    void onFailure(NetworkResponsev86 result);
}
