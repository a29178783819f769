/*
 * Sends the lab cart, coupon, pincode, city and patient-address requests through Retrofit and
 * passes each outcome to a ReactiveErrorNetWorkResponse. Each request method builds a new Retrofit
 * for one of two hosts and creates an APIInterface proxy from it. It then runs the Observable on
 * the IO scheduler and delivers results on the Android main thread. The subscribed
 * DisposableObserver goes to the caller's onSubscribe so the caller can dispose it, and each
 * failure reaches onError3 as a RetrofitException. Both builders overwrite the shared static
 * retrofit field.
 */
package com.quatevio.patients.app.labsselfserve.network;

import com.quatevio.patients.app.labsselfserve.models.AddToCartRequestModel;
import com.quatevio.patients.app.labsselfserve.models.AddressModel;
import com.quatevio.patients.app.labsselfserve.models.AddressResponseModel;
import com.quatevio.patients.app.labsselfserve.models.ApplyCouponRequestModel;
import com.quatevio.patients.app.labsselfserve.models.CartCheckoutRequestModel;
import com.quatevio.patients.app.labsselfserve.models.CartCheckoutResponseModel;
import com.quatevio.patients.app.labsselfserve.models.CitiesModel;
import com.quatevio.patients.app.labsselfserve.models.DeleteCartTestItemRequestModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartModel;
import com.quatevio.patients.app.labsselfserve.models.PincodeResultModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    /**
     * Holds the Retrofit that either builder built most recently. The request methods use the
     * builder's return value and never read this field, so it may point at either host.
     */
    public static Retrofit retrofit;

    /**
     * Builds a new Dispatcher, OkHttpClient and Retrofit on each call and reuses nothing. The
     * dispatcher limits therefore cap only the requests made through this one instance. The base
     * URL is the labs host passed through RestAPIUtilsV2.onBaseHost, Gson decodes the responses,
     * and they come back as RxJava 2 Observables.
     */
    public static Retrofit buildLabsRetrofit() {
        Dispatcher dispatcher = new Dispatcher();
        // 64 concurrent requests overall and 5 per host are the same figures OkHttp's Dispatcher
        // uses by default.
        dispatcher.setMaxRequests(64);
        dispatcher.setMaxRequestsPerHost(5);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dispatcher(dispatcher);
        // Connecting and reading may each take up to 59 seconds. The write timeout is not set, so
        // it keeps OkHttp's default.
        builder.connectTimeout(59, TimeUnit.SECONDS);
        builder.readTimeout(59, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        retrofit = new Retrofit.Builder()
                .baseUrl(RestAPIUtilsV2.onBaseHost("https://labs.service.example/"))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * Builds the client exactly as buildLabsRetrofit does, except that the base URL is used as
     * written, without RestAPIUtilsV2. Because that URL's path is the root, the relative admin/
     * paths in APIInterface and the slash-led paths resolve to the same place.
     */
    public static Retrofit buildMobileApiRetrofit() {
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(64);
        dispatcher.setMaxRequestsPerHost(5);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dispatcher(dispatcher);
        builder.connectTimeout(59, TimeUnit.SECONDS);
        builder.readTimeout(59, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://mobileapi.service.example/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * Posts the delete request to the labs host and delivers the updated cart to the callback.
     * callback must be non-null, because onSubscribe is invoked on it directly.
     */
    public static void deleteTestFromCart2(DeleteCartTestItemRequestModel model, final ReactiveErrorNetWorkResponse<MyCartModel> callback) {
        // subscribeOn moves the HTTP call onto RxJava's IO pool, and observeOn posts each event to
        // the Android main thread, so the callback's handlers may update views.
        APIInterface apiInterface = APIClient.buildLabsRetrofit().create(APIInterface.class);
        //calling call method to get response
        callback.onSubscribe(apiInterface.deleteTestFromCart(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MyCartModel>() {

                    // For a 2xx response, Retrofit's body Observable emits exactly one decoded
                    // MyCartModel and then completes.
                    @Override
                    public void onNext(MyCartModel myCartModel) {
                        if (callback != null) {
                            callback.onNext(myCartModel);
                        }
                    }

                    // onNext and onError3 never both run for one request, and onComplete never
                    // follows an error. Once the caller disposes the observer it got from
                    // onSubscribe, none of these handlers run and Retrofit cancels the call.
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    // Only a RetrofitException reaches the callback as itself. Any other Throwable,
                    // such as Retrofit's HttpException or an IOException, arrives wrapped in one as its cause.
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

    /**
     * Posts the item to the labs host's cart/add path and delivers the resulting cart, relaying
     * events exactly as deleteTestFromCart2 does.
     */
    public static void addItemToCart2(AddToCartRequestModel model, final ReactiveErrorNetWorkResponse<MyCartModel> callback) {
        APIInterface apiInterface = APIClient.buildLabsRetrofit().create(APIInterface.class);
        //calling call method to get response
        callback.onSubscribe(apiInterface.addItemToCart(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MyCartModel>() {

                    @Override
                    public void onNext(MyCartModel myCartModel) {
                        if (callback != null) {
                            callback.onNext(myCartModel);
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
                            // A RetrofitException is passed through as it is, so it is never
                            // wrapped a second time.
                            if (e instanceof RetrofitException) {
                                callback.onError3((RetrofitException) e);
                            } else {
                                callback.onError3(new RetrofitException(e));
                            }
                        }
                    }

                }));
    }

    /**
     * Asks the labs host whether a pincode is served, sending the pincode, the current patient's
     * id and the screen name as query parameters. ApplicationValues.currentPatient must be set
     * first, because getId() runs on the calling thread while the arguments are built, before any
     * scheduler switch. For pincode 123456 and screen "cart", the query reads
     * pincode=123456&patientId=<id>&screen=cart, and a null screen drops that parameter.
     */
    public static void checkIfPincodeServiceable2(int pincode, String screen, final ReactiveErrorNetWorkResponse<PincodeResultModel> callback) {
        APIInterface apiInterface = APIClient.buildLabsRetrofit().create(APIInterface.class);
        //calling call method to get response
        callback.onSubscribe(apiInterface.checkIfPincodeServiceable(pincode,
                ApplicationValues.currentPatient.getId(),
                screen)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PincodeResultModel>() {
                    @Override
                    public void onNext(PincodeResultModel pincodeResultModel) {
                        if (callback != null) {
                            callback.onNext(pincodeResultModel);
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

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                }));
    }

    /**
     * Posts patientId as a form field to the mobile API host and delivers the address response. As
     * an int it is sent as decimal text, so 0 is sent as "0" and is not omitted.
     */
    public static void getAddresses2(final int patientId, final ReactiveErrorNetWorkResponse<AddressResponseModel> callback) {
        // The address calls go to the mobile API host, while the cart, coupon, pincode and city
        // calls use the labs builder.
        APIInterface apiInterface = APIClient.buildMobileApiRetrofit().create(APIInterface.class);
        //calling call method to get response
        callback.onSubscribe(apiInterface.getAddresses(patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<AddressResponseModel>() {
                    @Override
                    public void onNext(AddressResponseModel addressResponseModel) {
                        if (callback != null) {
                            callback.onNext(addressResponseModel);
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

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                }));
    }

    /**
     * Sends addressModel to the mobile API host as a Gson-encoded JSON body. The callback gets the
     * same AddressResponseModel type that getAddresses2 delivers.
     */
    public static void addAddress2(AddressModel addressModel, final ReactiveErrorNetWorkResponse<AddressResponseModel> callback) {
        APIInterface apiInterface = APIClient.buildMobileApiRetrofit().create(APIInterface.class);
        //calling call method to get response
        callback.onSubscribe(apiInterface.addAddress(addressModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<AddressResponseModel>() {
                    @Override
                    public void onNext(AddressResponseModel addressResponseModel) {
                        if (callback != null) {
                            callback.onNext(addressResponseModel);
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

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                }));
    }

    /**
     * Posts the checkout request to the labs host. The callback receives a
     * CartCheckoutResponseModel rather than a MyCartModel.
     */
    public static void checkoutCart2(CartCheckoutRequestModel model, final ReactiveErrorNetWorkResponse<CartCheckoutResponseModel> callback) {
        APIInterface apiInterface = APIClient.buildLabsRetrofit().create(APIInterface.class);
        //calling call method to get response
        callback.onSubscribe(apiInterface.checkoutCart(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CartCheckoutResponseModel>() {
                    @Override
                    public void onNext(CartCheckoutResponseModel responseModel) {
                        if (callback != null) {
                            callback.onNext(responseModel);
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

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                }));
    }

    /**
     * Posts the coupon request to the labs host and delivers a MyCartModel, the same type the add
     * and delete calls return, so one cart handler can serve all three.
     */
    public static void applyCoupon2(ApplyCouponRequestModel requestModel, final ReactiveErrorNetWorkResponse<MyCartModel> callback) {
        APIInterface apiInterface = APIClient.buildLabsRetrofit().create(APIInterface.class);
        //calling call method to get response
        callback.onSubscribe(apiInterface.applyCoupon(requestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MyCartModel>() {
                    @Override
                    public void onNext(MyCartModel responseModel) {
                        if (callback != null) {
                            callback.onNext(responseModel);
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

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                }));
    }

    /**
     * Fetches the city list from the labs host. The request carries no parameters and reads no
     * application state.
     */
    public static void fetchAllCities2(final ReactiveErrorNetWorkResponse<CitiesModel> callback) {
        APIInterface apiInterface = APIClient.buildLabsRetrofit().create(APIInterface.class);
        //calling call method to get response
        callback.onSubscribe(apiInterface.fetchAllCities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CitiesModel>() {
                    @Override
                    public void onNext(CitiesModel citiesModel) {
                        if (callback != null) {
                            callback.onNext(citiesModel);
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

                    // Left empty, so after a successful fetch the callback gets onNext and no
                    // completion signal; callers waiting on onComplete would wait forever.
                    @Override
                    public void onComplete() {

                    }

                }));
    }

    /**
     * Callers of each request method here and of LabsApiClient.createCart2 implement this.
     * onSubscribe runs on the caller's thread, and the other three methods run on the Android main
     * thread.
     */
    public interface ReactiveErrorNetWorkResponse<T> {
        void onNext(T response);
        void onComplete();
        /**
         * e is never null: a failure that was not a RetrofitException is wrapped in one as its
         * cause.
         */
        void onError3(RetrofitException e);
        /**
         * Receives the observer that subscribeWith returned, whose subscription already exists by
         * then. Disposing it stops further callbacks and cancels the HTTP call. The parameter is a
         * raw DisposableObserver, so it carries no element type.
         */
        void onSubscribe(DisposableObserver observer);
    }
}
