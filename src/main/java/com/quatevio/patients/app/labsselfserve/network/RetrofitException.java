package com.quatevio.patients.app.labsselfserve.network;

/**
 * Only this type reaches onError3 intact; other errors arrive as null.
 */
public class RetrofitException extends RuntimeException {
    public enum Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }
}
