/*
 * Retrofit callback that re-enqueues a clone of its call after a failure or a non-200 response
 * until retryCount reaches maxRetries. After that, it hands the outcome to onError or onSuccess
 * for subclasses to override.
 */
package com.quatevio.patients.networkService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetryableCallback<T> implements Callback<T> {

    private int retryCount = 0;
    private final Call<T> call;
    private int maxRetries;

    protected RetryableCallback(Call<T> call) {
        this.call = call;
        // With 0, the first check is 0 < 0, which is false, so the first failure goes straight to
        // onError.
        maxRetries = 0;
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {

        if (retryCount++ < maxRetries) {
            retry();
        } else {
            onError(call, throwable);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Any code other than 200, even 201, counts as unsuccessful; once retries run out it still
        // reaches onSuccess, which must check the code itself.
        if (!isSuccessful(response)) {
            if (retryCount++ < maxRetries) {
                retry();
            } else {
                onSuccess(call, response);
            }
        } else {
            onSuccess(call, response);
        }
    }

    private boolean isSuccessful(Response<T> response) {
        return response.code() == 200;
    }

    private void retry() {
        // A Call runs only once, so a clone is enqueued with this same callback, keeping
        // retryCount.
        call.clone().enqueue(this);
    }

    public void onError(Call<T> call, Throwable throwable) {
        //to be overridden
    }

    public void onSuccess(Call<T> call, Response<T> response) {
        //to be overridden
    }
}
