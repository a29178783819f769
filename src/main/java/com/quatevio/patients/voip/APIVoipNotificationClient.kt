/*
 * Builds a Retrofit instance for the call-notification host, using an OkHttp client with cookie
 * handling and header logging. Each createRetrofit call builds a fresh client and replaces the
 * stored retrofit.
 */
package com.quatevio.patients.voip

import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.RestAPIUtilsV2
import com.quatevio.patients.networkService.interceptors.AddCookiesInterceptor
import com.quatevio.patients.networkService.interceptors.ReceivedCookiesInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class APIVoipNotificationClient {
    companion object {
        private lateinit var retrofit: Retrofit
        private val baseUrl = "https://calls.example"

        fun createRetrofit(): Retrofit {
            val interceptor = HttpLoggingInterceptor()
            // The HEADERS level logs request and response lines plus headers, never bodies.
            interceptor.level = HttpLoggingInterceptor.Level.HEADERS
            // keep session cookies out of the request log
            interceptor.redactHeader("Cookie")
            interceptor.redactHeader("Set-Cookie")
            val httpClient = OkHttpClient.Builder()
            // Interceptors run in the order they are added, so logging comes last and sees the
            // headers set by the cookie interceptors.
            httpClient.addInterceptor(ReceivedCookiesInterceptor(ApplicationValues.appContext))
            httpClient.addInterceptor(AddCookiesInterceptor(ApplicationValues.appContext))
            httpClient.addInterceptor(interceptor)
            val client = httpClient.build()
            retrofit = Retrofit.Builder()
                .baseUrl(RestAPIUtilsV2.onBaseHost(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()

            return retrofit
        }
    }
}
