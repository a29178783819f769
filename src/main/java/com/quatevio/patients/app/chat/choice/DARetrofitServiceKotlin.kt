/*
 * Declares a Retrofit endpoint that posts a request for another doctor and returns the untyped
 * JSON response; it is a suspend function, so it must be called from a coroutine.
 */
package com.quatevio.patients.app.chat.choice

import com.quatevio.patients.app.chat.model.RequestAnotherDoctorRequest
import com.google.gson.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface DARetrofitServiceKotlin {
    @POST("consult/requestAnotherDoctor")
    suspend fun requestAnotherDoctor(@Body request: RequestAnotherDoctorRequest): Response<JsonElement?>?
}
