/*
 * Wraps a request outcome as a Status plus either a body or an error. The private constructor
 * leaves the three factories as the only way to create one.
 */
package com.quatevio.patients.app.medicineSearchModule.model

import okhttp3.ResponseBody

class ApiResponse<ResponseBody> private constructor(val status: Status, val body: ResponseBody?, val error: Throwable?) {

    /**
     * Inside the companion, ResponseBody refers to the imported okhttp3 class, not the class's
     * type parameter.
     */
    companion object {

        fun loading(): ApiResponse<ResponseBody> {
            return ApiResponse(Status.LOADING, null, null)
        }


        fun success(body: ResponseBody?): ApiResponse<ResponseBody> {
            return ApiResponse(Status.SUCCESS, body, null)
        }

        fun error(error: Throwable): ApiResponse<ResponseBody> {
            return ApiResponse(Status.ERROR, null, error)
        }

    }

}
