/*
 * An RxJava retryWhen handler that re-subscribes the failing source after a fixed delay, up to
 * maxRetries times, then passes the error on.
 */
package com.quatevio.patients.app.helpers;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    private final int maxRetries;
    private final int delaySeconds;
    /**
     * Counts errors over the whole life of this instance, so reusing one instance for a new chain
     * starts with part of the count already used.
     */
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
        this.retryCount = 0;
    }

    @Override
    public Publisher<?> apply(final Flowable<Throwable> attempts) throws Exception {
        return attempts.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Throwable throwable) throws Exception {
                // The comparison is made before the increment. With maxRetries 3 and a delay of 2,
                // errors one to three each retry after 2 s, and the fourth error is emitted.
                if (retryCount++ < maxRetries) {
                    // When this Observable calls onNext, the original
                    // Observable will be retried (i.e. re-subscribed).
                    return Flowable.just("ignored").delay(
                            delaySeconds, TimeUnit.SECONDS);
                }

                // Max retries hit. Just pass the error along.
                return Flowable.error(throwable);
            }
        });
    }
}
