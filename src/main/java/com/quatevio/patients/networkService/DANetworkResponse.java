/*
 * Mutable holder for one network result: success flag, data text, error message and error code.
 */
package com.quatevio.patients.networkService;

public class DANetworkResponse {

    public int success;

    public String data;

    public String errorMessage;

    public int errorCode;

    @Override
    public String toString() {
        // Leaves out errorMessage and errorCode.
        return "Success: " + success + ",Data:" + data;
    }

    public enum NETWORK_ERROR {
        NO_INTERNET, SERVER_ERROR, SERVER_NOT_REACHABLE
    }
}
