package com.quatevio.patients.common;

/**
 * Logs the errors of the network calls through the app's logger.
 */
public class AppLogger {

    public static void logException(Throwable throwable) {
        Lg.logException(throwable);
    }
}
