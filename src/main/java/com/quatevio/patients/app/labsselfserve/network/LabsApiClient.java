/*
 * Creates a lab cart through a Retrofit client that is built on first use, carries cookie
 * interceptors and takes its base URL from Utilities.getBaseUrl(). createCart2 gets that shared
 * instance from getRetrofit and sends the current patient's id plus the request model's fields as
 * a form post. It then passes the outcome to an APIClient.ReactiveErrorNetWorkResponse on the
 * Android main thread and wraps any failure that is not a RetrofitException. The static retrofit
 * field is the cache that getRetrofit fills.
 */
package com.quatevio.patients.app.labsselfserve.network;

import com.quatevio.patients.app.labsselfserve.models.MyCartRequestBodyModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartResponseModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.interceptors.AddCookiesInterceptor;
import com.quatevio.patients.networkService.interceptors.ReceivedCookiesInterceptor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LabsApiClient {
    public static Retrofit retrofit;

    /**
     * Built once and then cached for the process. Later changes to Utilities.getBaseUrl() or
     * Utilities.isDebugMode() are not picked up. Unlike APIClient, this client carries the
     * cookie interceptors.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(64);
            dispatcher.setMaxRequestsPerHost(5);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Both cookie interceptors receive ApplicationValues.appContext, which must be set
            // before the first request. Application interceptors run in the order they are added,
            // so an outgoing request passes ReceivedCookiesInterceptor first and the logging
            // interceptor last, and responses travel back in reverse.
            builder.addInterceptor(new ReceivedCookiesInterceptor(ApplicationValues.appContext));
            builder.addInterceptor(new AddCookiesInterceptor(ApplicationValues.appContext));
            // When Utilities.isDebugMode() returns true, BODY level logs the full headers
            // and bodies of every request and response.
            if(Utilities.isDebugMode()) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(loggingInterceptor);
            }
            // This builder sets no timeouts, so OkHttp's 10-second defaults apply rather than
            // APIClient's 59-second connect and read timeouts.
            builder.dispatcher(dispatcher);
            OkHttpClient client = builder.build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(Utilities.getBaseUrl())
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * callback must be non-null, because onSubscribe is invoked on it directly.
     * ApplicationValues.currentPatient and requestBodyModel are read on the calling thread while
     * the arguments are built, so both must be set before the call.
     */
    public static void createCart2(MyCartRequestBodyModel requestBodyModel, final APIClient.ReactiveErrorNetWorkResponse<MyCartResponseModel> callback) {

        // Each model field becomes its own form field, and isGoldCustomer goes out under the name
        // isGoldMember. Every element of itemNames becomes a separate itemNames entry, and null
        // values such as a null recommendation are omitted. For itemNames {"A", "B"} the body
        // carries itemNames=A&itemNames=B.
        LabsApiInterface apiInterface = LabsApiClient.getRetrofit().create(LabsApiInterface.class);
        //calling call method to get response
        callback.onSubscribe(apiInterface.createCart(ApplicationValues.currentPatient.getId(),requestBodyModel.consultationId,requestBodyModel.prescriptionId,requestBodyModel.city,requestBodyModel.isGoldCustomer,requestBodyModel.itemNames,requestBodyModel.pinCode, requestBodyModel.recommendation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MyCartResponseModel>() {

                    @Override
                    public void onNext(MyCartResponseModel response) {
                        if (callback != null) {
                            callback.onNext(response);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            if (e instanceof RetrofitException) {
                                callback.onError3((RetrofitException) e);
                            } else {
                                callback.onError3(new RetrofitException(e));
                            }
                        }
                    }

                }));
    }
}
