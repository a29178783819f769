/*
 * Wraps the state of a network call as a Status with either a response body or a Throwable; the
 * companion factories build one value for each state.
 */
package com.quatevio.patients.maps.common

import okhttp3.ResponseBody

/**
 * The constructor is private, so instances come only from the factories below, and each of them
 * fixes T to ResponseBody.
 */
class ApiResponse<T> private constructor(
    val status: Status, val body: T?,
    private val error: Throwable?,
) {
    companion object {
        fun loading(): ApiResponse<ResponseBody> {
            return ApiResponse(
                Status.LOADING,
                null,
                null
            )
        }

        fun success(body: ResponseBody?): ApiResponse<ResponseBody> {
            return ApiResponse(
                Status.SUCCESS,
                body,
                null
            )
        }

        fun error(error: Throwable): ApiResponse<ResponseBody> {
            return ApiResponse(
                Status.ERROR,
                null,
                error
            )
        }
    }
}
