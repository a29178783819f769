package com.quatevio.patients.app.labsselfserve.network;

/**
 * Only this type reaches onError3 intact; other errors arrive wrapped in one as its cause.
 */
public class RetrofitException extends RuntimeException {
    public enum Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    public RetrofitException(Throwable cause) {
        super(cause);
    }
}
