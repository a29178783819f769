// Stand-in for the missing API classes of the bundled PhonePe-like intent SDK (com.valdano; outside
// code whose payment app can't be had): thrown when no payment can be started.
package com.valdano.intent.sdk.api;

public class PhonePeInitException extends Exception {
    public PhonePeInitException(String message) {
        super(message);
    }
}
