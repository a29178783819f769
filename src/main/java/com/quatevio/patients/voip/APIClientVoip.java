/*
 * Builds the Retrofit client used for the VoIP call endpoints, on top of an OkHttp client that
 * chains cookie, inspection and header-logging interceptors. Each createRetrofit call makes a new
 * client and overwrites the static field rather than reusing the earlier one.
 */
package com.quatevio.patients.voip;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.networkService.interceptors.AddCookiesInterceptor;
import com.quatevio.patients.networkService.interceptors.ReceivedCookiesInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClientVoip {

    private static Retrofit retrofit;
    private static String baseUrl = "https://voip.example";

    public static Retrofit createRetrofit() {
        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // Cookie values are masked in the log output, which at HEADERS level records request and
        // response lines and headers but no bodies.
        httpLoggingInterceptor.redactHeader("Cookie");
        httpLoggingInterceptor.redactHeader("Set-Cookie");

        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
        // Application interceptors see a request in the order added here and the response in
        // reverse, so changing this order changes which headers each one observes.
        okClientBuilder.addInterceptor(new ReceivedCookiesInterceptor(ApplicationValues.appContext));
        okClientBuilder.addInterceptor(new ChuckerInterceptor(ApplicationValues.appContext));
        okClientBuilder.addInterceptor(new AddCookiesInterceptor(ApplicationValues.appContext));
        okClientBuilder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient okHttpClient = okClientBuilder.build();

        // Endpoint paths have no leading slash, so they resolve relative to this base URL (the fixed
        // host, or the quatevio.baseUrl setting's server when that is set).
        retrofit = new Retrofit.Builder().baseUrl(RestAPIUtilsV2.onBaseHost(baseUrl))
                .addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build();
        return retrofit;
    }

}
