/*
 * Dagger module that provides the app-wide networking stack as singletons. A logging interceptor
 * feeds the OkHttpClient, Gson feeds the converter factory, and Retrofit combines the client, the
 * converter and the RxJava2 call adapter. Dagger resolves each parameter by type, so each provider
 * runs after the providers it depends on. Context is the only binding without a scope, and it
 * comes from the injected ApplicationValues.
 */
package com.quatevio.patients.di;

import android.content.Context;

import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public final class AppModule {
    @Provides
    @Singleton
    public final HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level.BODY logs full request and response bodies, so only in debug mode, as the other
        // clients do.
        httpLoggingInterceptor.setLevel(Utilities.isDebugMode() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }

    @Provides
    @Singleton
    public final OkHttpClient provideOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor) {
        // The connect, read and write timeouts are all 10 seconds, so a call that stalls in any of
        // these phases fails once that time passes.
        return new OkHttpClient().newBuilder()
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    public final Retrofit provideRetrofit(OkHttpClient client,
                             GsonConverterFactory converterFactory,
                             RxJava2CallAdapterFactory callAdapterFactory) {
        // Retrofit.Builder.baseUrl throws IllegalArgumentException unless the URL ends in a slash,
        // so onBaseHost must keep the trailing slash on whatever host it returns.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(RestAPIUtilsV2.onBaseHost("https://mobileapi.example/"))
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .build();
    }

    @Provides
    @Singleton
    public final GsonConverterFactory provideGsonConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    @Provides
    @Singleton
    public final RxJava2CallAdapterFactory provideRxJava2CallAdapterFactory() {
        // The plain create() adapter runs each call synchronously on the subscribing thread, so
        // callers choose the scheduler themselves.
        return RxJava2CallAdapterFactory.create();
    }

    @Provides
    @Singleton
    public final Gson provideGson() {
        // A default Gson with no type adapters or naming policy, so JSON keys map to field names
        // as written unless a field is annotated.
        GsonBuilder builder = new GsonBuilder();
        return builder.create();
    }

    @Provides
    public final Context provideContext(ApplicationValues application) {
        return application.getApplicationContext();
    }
}
