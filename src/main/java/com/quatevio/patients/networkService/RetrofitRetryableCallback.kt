/*
 * Retries a Retrofit call after a transport failure or a 401, 404 or 500 response, enqueuing a
 * clone with this same callback so that one counter spans every attempt; once retries run out or
 * the status isn't retryable, control passes to onFinalFailure or onFinalResponse.
 */
package com.quatevio.patients.networkService

import com.quatevio.patients.app.medicineSearchModule.model.UploadRxDocItem
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class RetrofitRetryableCallback<T> protected constructor(
    private val call: Call<T>,
    private val maxRetries: Int
) : Callback<T> {
    companion object {
        private const val CODE_BAD_REQUEST = 400
        private const val CODE_UNAUTHORIZED = 401
        private const val CODE_NOT_FOUND = 404
        private const val CODE_CONFLICT = 409
        private const val CODE_CREATED = 201
        private const val CODE_SERVER_ERROR = 500
    }

    /**
     * Failures and retryable responses share this counter, and it is post-incremented: with
     * maxRetries 2, the third qualifying outcome sees 2 < 2 and goes final, so at most three
     * attempts run.
     */
    private var mRetryCount = 0
    private val logTag = "RetrofitRetryableCb"

    fun shouldRetry(response: Response<T>): Boolean {
        val statusCode = response.code()
        // Only 401, 404 and 500 retry; every other status, 400 and 409 included, goes straight to
        // onFinalResponse.
        return if (statusCode == CODE_UNAUTHORIZED || statusCode == CODE_NOT_FOUND || statusCode == CODE_SERVER_ERROR) true else false
    }

    override fun onFailure(call: Call<T>, throwable: Throwable) {
        if (mRetryCount++ < maxRetries) {
            retryCall()
        } else {
            onFinalFailure(call, throwable)
        }
    }

    open fun onFinalFailure(call: Call<T>, t: Throwable) {
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Because && short-circuits, the counter only grows when the status is retryable.
        if (shouldRetry(response) && mRetryCount++ < maxRetries) {
            retryCall()
        } else {
            onFinalResponse(call, response)
        }
    }

    open fun onFinalResponse(call: Call<T>, response: Response<T>) {
        // Unless a subclass overrides this, each final response stores an empty upload list
        // through SharedPrefApp.
        var uploadReceiptsRX : ArrayList<UploadRxDocItem> = ArrayList<UploadRxDocItem>()
        SharedPrefApp.saveUploadRxItems(uploadReceiptsRX)
    }

    fun retryCall() {
        // A Retrofit Call can run only once, so a clone is enqueued, and passing this keeps
        // mRetryCount across attempts.
        call.clone().enqueue(this)
    }
}
