/*
 * Provides one shared client for the family endpoints and turns each FamilyApi call into an
 * asynchronous request. The first getInstance call builds an OkHttp client with two cookie
 * interceptors (plus logging and profiling in debug mode), then a Retrofit instance on
 * RestAPIUtilsV2.familyUrl with a Gson converter, and stores the generated FamilyApi in a static
 * field. Each public method creates the matching call and enqueues it, so results arrive only
 * through the caller's callback.
 */
package com.quatevio.patients.app.familyFlow;

import com.quatevio.patients.app.familyFlow.model.FamilyFlowUnlock;
import com.quatevio.patients.app.familyFlow.model.FamilyId;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.familyFlow.model.HealthDiagnosis;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.interceptors.AddCookiesInterceptor;
import com.quatevio.patients.networkService.interceptors.ReceivedCookiesInterceptor;
import com.itkacher.okhttpprofiler.OkHttpProfilerInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitRequest {
    private static RetrofitRequest instance = null;

    private static FamilyApi api;

    private RetrofitRequest() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added, with the first one
        // outermost.
        httpClient.addInterceptor(new ReceivedCookiesInterceptor(ApplicationValues.appContext));
        httpClient.addInterceptor(new AddCookiesInterceptor(ApplicationValues.appContext));
        // The body-level logger and the profiler are added only when Utilities.isDebugMode()
        // returns true. Level.BODY logs full request and response bodies.
        if (Utilities.isDebugMode()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(interceptor);
            httpClient.addInterceptor(new OkHttpProfilerInterceptor());

        }
        OkHttpClient client = httpClient.build();


        // Endpoint paths such as unlock and list are relative and are resolved against familyUrl.
        // Gson serializes the @Body model objects to JSON, while responses stay a raw
        // ResponseBody.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RestAPIUtilsV2.familyUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(FamilyApi.class);
    }

    /**
     * Lazy creation: the first call builds the client and API, and later calls reuse them.
     */
    public static RetrofitRequest getInstance() {
        if (instance == null) {
            instance = new RetrofitRequest();
        }
        return instance;
    }


    public void unlockFamilyFlow(FamilyFlowUnlock familyFlowUnlock, Callback<ResponseBody> responseBodyCallback) {
        // enqueue sends the request in the background; on Android, Retrofit delivers the callback
        // on the main thread.
        api.unlockFamilyFlow(familyFlowUnlock).enqueue(responseBodyCallback);
    }

    public void register(FamilyMember userAndCheckUpResponse, Callback<ResponseBody> responseBodyCallback) {
        api.register(userAndCheckUpResponse).enqueue(responseBodyCallback);
    }

    public void listFamilyMembers(int patientId, Callback<ResponseBody> responseBodyCallback) {
        api.listFamilyMembers(patientId).enqueue(responseBodyCallback);
    }

    public void deleteMembers(FamilyId familyId, Callback<ResponseBody> responseBodyCallback) {
        api.deleteMembers(familyId).enqueue(responseBodyCallback);
    }

    public void addDiagnosis(HealthDiagnosis userAndCheckUpResponse, Callback<ResponseBody> responseBodyCallback) {
        api.addDiagnosis(userAndCheckUpResponse).enqueue(responseBodyCallback);
    }
}
