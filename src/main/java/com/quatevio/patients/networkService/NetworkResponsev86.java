/*
 * Mutable network result holding a success flag, an HTTP status code and data text.
 */
package com.quatevio.patients.networkService;

public class NetworkResponsev86 {

    public int success;

    /**
     * Boxed Integer, so unlike success it can be null.
     */
    public Integer statusCode;

    public String data;

    @Override
    public String toString() {
        return "Success: " + success + ",Data:" + data;
    }

    public enum NETWORK_ERROR {
        NO_INTERNET, SERVER_ERROR, SERVER_NOT_REACHABLE
    }
}
