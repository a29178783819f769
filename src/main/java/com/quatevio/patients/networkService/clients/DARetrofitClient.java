/*
 * Sends the app's HTTP requests through Retrofit and turns each reply into the app's response
 * objects in three styles: blocking calls, callbacks to a DANetworkInterface or
 * NetworkInterfacev86 listener, and RxJava Singles. Two Retrofit instances are built lazily and
 * kept in static fields: one on Utilities.getBaseUrl() and one on the reward-system host. Both
 * share a 64-request dispatcher limit and cookie interceptors. Parameter lists are converted to
 * JSON by NetworkClientUtils.toJson before posting. Unhandled or failing status codes go through
 * logError, which drops credential and contact keys and then records an analytics event and Loggly
 * entries.
 */
package com.quatevio.patients.networkService.clients;

import android.text.TextUtils;
import android.widget.Toast;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.networkService.DARetrofitService;
import com.quatevio.patients.networkService.NetworkInterfacev86;
import com.quatevio.patients.networkService.NetworkResponsev86;
import com.quatevio.patients.networkService.interceptors.AddCookiesInterceptor;
import com.quatevio.patients.networkService.interceptors.ReceivedCookiesInterceptor;
import com.quatevio.patients.networkService.responses.DoctorRatingResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.inrista.loggliest.Loggly;
import com.itkacher.okhttpprofiler.OkHttpProfilerInterceptor;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.NameValuePair;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DARetrofitClient extends DANetworkClient {
    /** Retrofit hands call results to the main thread, where the screens' callbacks touch views. */
    private static final java.util.concurrent.Executor MAIN_THREAD = new android.os.Handler(android.os.Looper.getMainLooper())::post;

    /** Error markers that the request failures are reduced to when there is no HTTP code. */
    public static final String FILE_NOT_FOUND = "FILE_NOT_FOUND";
    public static final String HOST_UNAVAILABLE = "HOST_UNAVAILABLE";
    public static final String SOCKET_TIMEOUT = "SOCKET_TIMEOUT";

    /**
     * Main Retrofit and its service proxy, built once by getRetrofit and getService and shared by
     * every call. The base URL is read only at that first build, so later changes to
     * Utilities.getBaseUrl() are not picked up.
     */
    static Retrofit retrofit;
    static DARetrofitService service;
    static DARetrofitClient instance;
    /**
     * The reward pair is built separately: a different host, no Chucker interceptor, and OkHttp's
     * default timeouts.
     */
    static Retrofit rewardRetrofit;
    static DARetrofitService rewardService;

    /**
     * The instance itself holds no fields; all shared state lives in the static fields above.
     */
    public static DARetrofitClient getInstance() {
        if (instance == null) instance = new DARetrofitClient();

        return instance;
    }

    public static Retrofit getRetrofit() {
        if(retrofit==null) {
            // At most 64 requests run at once and at most 5 to one host; further enqueued calls
            // wait in the dispatcher queue.
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(64);
            dispatcher.setMaxRequestsPerHost(5);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            // Application interceptors see an outgoing request in the order they are added here,
            // and see the response in reverse order.
            httpClient.addInterceptor(new ReceivedCookiesInterceptor(ApplicationValues.appContext));
            httpClient.addInterceptor(new AddCookiesInterceptor(ApplicationValues.appContext));
            httpClient.addInterceptor(new ChuckerInterceptor(ApplicationValues.appContext));
            // Connect and write each time out after 59 seconds, while the read timeout stays at
            // OkHttp's default.
            httpClient.connectTimeout(59, TimeUnit.SECONDS);
            httpClient.writeTimeout(59, TimeUnit.SECONDS);
            // Body logging and the profiler are added only when Utilities.isDebugMode()
            // returns true. They see full request and response bodies.
            if(Utilities.isDebugMode()) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                httpClient.addInterceptor(logging);
                httpClient.addInterceptor(new OkHttpProfilerInterceptor());
            }
            httpClient.dispatcher(dispatcher);
            OkHttpClient client = httpClient.build();


            // The main-thread executor only affects enqueue callbacks.
            // RxJava2CallAdapterFactory.create() makes synchronous Singles that run on the
            // subscribing thread. Retrofit rejects a base URL whose path does not end in a slash.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Utilities.getBaseUrl())
                    .client(client)
                    .callbackExecutor(MAIN_THREAD)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static Retrofit getRewardRetrofit() {
        if(rewardRetrofit==null) {
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(64);
            dispatcher.setMaxRequestsPerHost(5);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(new ReceivedCookiesInterceptor(ApplicationValues.appContext));
            httpClient.addInterceptor(new AddCookiesInterceptor(ApplicationValues.appContext));
            // body logging would print the session cookies, so only in the same mode as the main client
            if(Utilities.isDebugMode()) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                httpClient.addInterceptor(logging);
            }
            httpClient.dispatcher(dispatcher);
            OkHttpClient client = httpClient.build();


            // The value returned by RestAPIUtilsV2.onBaseHost for the reward-system URL becomes
            // this client's base URL, fixed from the first build on.
            rewardRetrofit = new Retrofit.Builder()
                    .baseUrl(RestAPIUtilsV2.onBaseHost("https://mobileapi.example/rewardSystem/"))
                    .client(client)
                    .callbackExecutor(MAIN_THREAD)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return rewardRetrofit;
    }

    public static DARetrofitService getService() {
        if (service == null) {
            // Asking getRetrofit here means the first service use also builds the OkHttp client.
            service = getRetrofit().create(DARetrofitService.class);
        }
        return service;
    }

    public static DARetrofitService getRewardService() {
        if (rewardService == null) {
            rewardService = getRewardRetrofit().create(DARetrofitService.class);
        }
        return rewardService;
    }

    /**
     * Passes null params, so a failure logged from here gets a null parameter entry in Loggly and
     * no JSON entry. subscribeOn(io) moves the body read in toResultSingle to an io thread.
     */
    private SingleSource mapResponse(final String url, Response<ResponseBody> res) throws Exception {
        return toResultSingle(res, url, null)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The params are carried only so logError can record them when the status code is a failure.
     */
    private SingleSource mapResponseWithParams(final String url, final List<NameValuePair> params,
                                               Response<ResponseBody> res) throws Exception {
        return toResultSingle(res, url, params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same wrapping as mapResponseWithParams, but the rating-specific code table in toRatingSingle
     * decides the outcome.
     */
    private SingleSource mapRatingResponse(final String url, final List<NameValuePair> params,
                                           Response<ResponseBody> res) throws Exception {
        return toRatingSingle(res, url,params)
                .subscribeOn(Schedulers.io());

    }

    @Override
    public Single<DANetworkResponse> getResponseSingle(String url) throws Exception {
        // The GET runs only when the returned Single is subscribed; flatMap then maps the raw
        // response through toResultSingle.
        return getService().genericGetSingle(url)
                .flatMap(response -> mapResponse(url, response));
    }

    @Override
    public DANetworkResponse postBlocking(String url, List<NameValuePair> params) throws Exception {
        // execute() runs on the calling thread, so this must not be called on Android's main
        // thread, where network use throws NetworkOnMainThreadException. A transport failure is
        // thrown to the caller as an exception.
        Response<ResponseBody> response = getService().genericPost(url, NetworkClientUtils.toJson(params)).execute();
        DANetworkResponse networkResponse = new DANetworkResponse();
        // errorCode holds the HTTP code for every reply, including 200.
        networkResponse.errorCode = response.code();

        // Only 200 fills data and sets success to 1. Any other code, including 201, leaves them at
        // DANetworkResponse's defaults and is logged.
        if (response.code() == 200) {
            String s = response.body().string();
            networkResponse.success = 1;
            networkResponse.data = s;
        } else {
            logError(response.code(), url, response.raw().message(), params);
        }
        return networkResponse;
    }

    @Override
    public void postV86(String url, final NetworkInterfacev86 networkInterfaceV86, List<NameValuePair> params) throws Exception {
        // This endpoint converts the body to a plain Object with Gson, so the text must be rebuilt
        // from it below.
        getService().genericPost_v86(url, NetworkClientUtils.toJson(params)).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String s = "";
                NetworkResponsev86 networkResponse = new NetworkResponsev86();
                networkResponse.statusCode = response.code();
                if (networkResponse.statusCode != null) {
                    try {
                        // The converted body is written back as JSON text. If that or reading the
                        // error body throws, the listener is still called by status code, with data
                        // and success left unset.
                        s = response.body() == null ? "" : (response.body() instanceof String ? (String) response.body() : new Gson().toJson(response.body()));
                        // For a non-2xx reply Retrofit puts the payload in errorBody, so data
                        // holds the server's error text instead. success becomes 1 either way, and
                        // only the status code chooses onSuccess or onFailure.
                        if (response.errorBody() != null) networkResponse.data = response.errorBody().string();
                        else networkResponse.data = s;
                        networkResponse.success = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (networkInterfaceV86 != null) {
                        // Example: 201 reaches onSuccess, while 302, 404 and 503 each reach
                        // onFailure with the filled response.
                        if (networkResponse.statusCode >= 200 && networkResponse.statusCode < 300) {
                            networkInterfaceV86.onSuccess(networkResponse);
                        } else if (networkResponse.statusCode >= 300 && networkResponse.statusCode < 400) {
                            networkInterfaceV86.onFailure(networkResponse);
                        } else if (networkResponse.statusCode >= 400 && networkResponse.statusCode < 500) {
                            networkInterfaceV86.onFailure(networkResponse);
                        } else if (networkResponse.statusCode >= 500) {
                            networkInterfaceV86.onFailure(networkResponse);
                        }
                    } else {
                        if (networkInterfaceV86 != null) networkInterfaceV86.onFailure(null);
                    }
                } else {
                    if (networkInterfaceV86 != null) networkInterfaceV86.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                new StringBuilder().append("onFailure: ").append(params.toString());
                // The toast appears only when isDebugMode() is true. The listener then gets
                // onFailure(null), so listeners must accept a null response.
                if (Utilities.isDebugMode())
                    Toast.makeText(ApplicationValues.appContext, "Request failed : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                if (networkInterfaceV86 != null) networkInterfaceV86.onFailure(null);
            }
        });
    }

    /**
     * Only 200 reaches onResponse. Other HTTP codes call onError with that code before logging. A
     * transport failure calls onError(0), so 0 means no HTTP response arrived. If reading the
     * body throws, the listener is not called at all.
     */
    @Override
    public void postWithParams(String url, List<NameValuePair> params, final DANetworkInterface listener) throws Exception {
        getService().genericPost(url, NetworkClientUtils.toJson(params)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                DANetworkResponse networkResponse = new DANetworkResponse();
                networkResponse.errorCode = response.code();
                if (response.code() == 200) {
                    try {
                        // string() consumes the body stream, so the body can be read only once per
                        // response.
                        networkResponse.data = response.body().string();
                        networkResponse.success = 1;
                        if (listener != null) listener.onResponse(networkResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The listener is told first, then the failure is logged along with the posted
                    // params.
                    if (listener != null) listener.onError(response.code());

                    logError(response.code(), url, response.raw().message(), params);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                new StringBuilder().append("onFailure: ").append(params.toString());
                if (Utilities.isDebugMode())
                    Toast.makeText(ApplicationValues.appContext, "Request failed : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                if (listener != null) listener.onError(0);
            }
        });
    }

    @Override
    public void postJson(String url, JsonObject body, final DANetworkInterface listener) throws Exception {
        // The JsonObject is sent as the body unchanged, unlike the list-based posts that go
        // through NetworkClientUtils.toJson.
        getService().genericPostBodyAsJsonObject(url, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                DANetworkResponse networkResponse = new DANetworkResponse();
                networkResponse.errorCode = response.code();
                if (response.code() == 200) {
                    try {
                        networkResponse.data = response.body().string();
                        networkResponse.success = 1;
                        if (listener != null) listener.onResponse(networkResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (listener != null) listener.onError(response.code());

                    // An empty list is logged because the JSON body is not a list of name-value
                    // pairs.
                    logError(response.code(), url, response.raw().message(), new ArrayList<NameValuePair>());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                new StringBuilder().append("onFailure: ").append(body.toString());
                if (Utilities.isDebugMode())
                    Toast.makeText(ApplicationValues.appContext, "Request failed : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                // As in postWithParams, 0 tells the listener that no HTTP response arrived.
                if (listener != null) listener.onError(0);
            }
        });
    }

    @Override
    public Single<DANetworkResponse> postSingle(String url, List<NameValuePair> params) throws Exception {
        // Subscribing sends the POST; toResultSingle maps the reply, with params kept for the
        // failure log.
        return getService().genericPostSingle(url, NetworkClientUtils.toJson(params))
                .flatMap(response -> {
                    return mapResponseWithParams(url, params, response);
                });
    }

    @Override
    public Single<DoctorRatingResponse> postForRating(String url, List<NameValuePair> params) throws Exception {
        // Uses the same endpoint as postSingle, but toRatingSingle maps the reply and also parses
        // csat questions and doctor reviews.
        return getService().genericPostSingle(url, NetworkClientUtils.toJson(params))
                .flatMap(response -> {
                    return mapRatingResponse(url, params, response);
                });
    }

    @Override
    public DANetworkResponse executePost(String url, List<NameValuePair> params) throws Exception {
        // Same steps and result rules as postBlocking: for example, a 404 returns errorCode 404
        // with success and data left at their defaults, after logging.
        Response<ResponseBody> response = getService().genericPost(url, NetworkClientUtils.toJson(params)).execute();
        DANetworkResponse networkResponse = new DANetworkResponse();
        networkResponse.errorCode = response.code();

        if (response.code() == 200) {
            String s = response.body().string();
            networkResponse.success = 1;
            networkResponse.data = s;
        } else {
            logError(response.code(), url, response.raw().message(), params);
        }
        return networkResponse;
    }


    /**
     * True for the keys kept out of remote logs: the session's credentials and the patient's
     * contact details. key must be non-null.
     */
    public static boolean isRedactedLogKey(Object key) {
        // Matching is exact and case-sensitive, so a key spelled "Access_Token" is not dropped.
        return key.equals("access_token") || key.equals("deviceId") || key.equals(Utilities.emailKey)
                || key.equals(Utilities.phoneNumberKey) || key.equals(Utilities.imeiKey)
                || key.equals(Utilities.appImeiKey);
    }

    public void logError(int code, String url, String message, List<NameValuePair> params) {
        // The session's credentials and the patient's contact details stay out of the remote log.
        if (params != null) {
            // A new list is built so the caller's list stays unchanged; only the local reference
            // is replaced.
            List<NameValuePair> logged = new ArrayList<>();
            for (NameValuePair pair : params) {
                String key = pair.getName();
                if (!isRedactedLogKey(key)) {
                    logged.add(pair);
                }
            }
            params = logged;
        }
        try {
            String shortUrl;
            // Example: a 45-character url keeps its last 30 characters, a 30-character url is kept
            // whole, and a null or empty url gives a null label.
            if (!TextUtils.isEmpty(url)) {
                // only the tail of a long url goes into the analytics event
                if (url.length() > 30) {
                    shortUrl = url.substring(url.length() - 30);
                } else {
                    shortUrl = url;
                }
            } else {
                shortUrl = null;
            }
            Event event = new Event("API_FAILURE", "API", String.valueOf(code), shortUrl);
            RestAPIUtilsV2.logAnalyticsEvent(event);

        } catch (Exception e) {
            e.printStackTrace();
            // If building or sending the event throws, one more event is sent with an empty label
            // and the same code.
            Event event = new Event("API_FAILURE", "API", String.valueOf(code), "");
            RestAPIUtilsV2.logAnalyticsEvent(event);

        }
        try {
            // Loggly gets up to three entries keyed by url and code: the filtered params, the HTTP
            // reason phrase, and the params as JSON. The JSON entry is skipped when params is
            // null. Exceptions here go to Lg.d instead of being thrown.
            Loggly.p("android-params-" + url + " " + code, params);
            Loggly.p("android-msg-" + url + " " + code, message);
            if (params != null)
                Loggly.p("android-params-json-" + url + " " + code, NetworkClientUtils.toJson(params));
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    private Single<DoctorRatingResponse> toRatingSingle(final Response<ResponseBody> r, final String url, final List<NameValuePair> params) {

        // The emitter's outcome depends on the code. 200, 201, 204 and 210 succeed with success 1.
        // 400, 401, 403 and 409 succeed with success 0. Any other code ends in an error.
        return Single.create(new SingleOnSubscribe<DoctorRatingResponse>() {
            @Override
            public void subscribe(SingleEmitter<DoctorRatingResponse> emitter) throws Exception {

                DoctorRatingResponse networkResponse = new DoctorRatingResponse();
                networkResponse.errorCode = r.code();
                if(r.code() == 200 || r.code() == 201 || r.code() == 204||r.code() == 210) {
                    String s = "";
                    if(r.body() != null) {
                        // An IOException while reading is thrown out of subscribe, and
                        // Single.create passes it to the subscriber as an error.
                        s = r.body().string();
                        networkResponse.data = s;
                    }
                    networkResponse.success = 1;
                    try {
                        // Only a body whose contentLength is above 1 is parsed. Otherwise csat
                        // questions and reviews stay unset, though data still holds the text.
                        if(r.body() != null && r.body().contentLength() > 1) {
                            DoctorRatingResponse parsed = new Gson().fromJson(s, DoctorRatingResponse.class);
                            networkResponse.setCsatQuestions(parsed.getCsatQuestions());
                            networkResponse.setDoctorReviews(parsed.getDoctorReviews());
                        }
                    } catch (Exception e) {
                        // A parse failure is only logged, so the Single still succeeds with data
                        // but without the parsed lists.
                        Lg.d(e);
                    }
                    if(!emitter.isDisposed()) emitter.onSuccess(networkResponse);
                } else if(r.code() == 403 || r.code() == 409 || r.code() == 400||r.code() == 401) {
                    logError(r.code(), url, r.raw().message(), params);
                    networkResponse.success = 0;

                    try {
                        // Only csat questions are taken from the error body; reviews stay unset
                        // for these codes.
                        if(r.errorBody()!=null&&r.errorBody().contentLength()>1)
                        networkResponse.setCsatQuestions(new Gson().fromJson(r.errorBody().charStream(), DoctorRatingResponse.class).getCsatQuestions());
                    }catch (Exception e){
                        Lg.d(e);
                    }
                    if(!emitter.isDisposed()) emitter.onSuccess(networkResponse);
                } else {
                    logError(r.code(), url, r.raw().message(), params);
                    // Example: 404 or 500 is logged and ends the Single in onError, so subscribers
                    // must handle errors as well as success 0.
                    if(!emitter.isDisposed()) emitter.onError(new Exception("Network Response code not handled"));
                }

            }
        });
    }

    private Single<DANetworkResponse> toResultSingle(final Response<ResponseBody> r, final String url, final List<NameValuePair> params) {

        return Single.create(new SingleOnSubscribe<DANetworkResponse>() {
            @Override
            public void subscribe(SingleEmitter<DANetworkResponse> emitter) throws Exception {

                DANetworkResponse networkResponse = new DANetworkResponse();
                networkResponse.errorCode = r.code();
                // Only 200 reads the body into data. 201 and 210 succeed with success 1 and data
                // left unset.
                if(r.code() == 200) {
                    String s = r.body().string();
                    networkResponse.success = 1;
                    networkResponse.data = s;
                    if(!emitter.isDisposed()) emitter.onSuccess(networkResponse);
                } else if(r.code() == 201) {
                    networkResponse.success = 1;
                    if(!emitter.isDisposed()) emitter.onSuccess(networkResponse);
                } else if(r.code() == 210) {
                    networkResponse.success = 1;
                    if(!emitter.isDisposed()) emitter.onSuccess(networkResponse);
                } else if(r.code() == 403 || r.code() == 401) {
                    logError(r.code(), url, r.raw().message(), params);
                    networkResponse.success = 0;
                    if(!emitter.isDisposed()) emitter.onSuccess(networkResponse);
                } else if(r.code() == 409 || r.code() == 400 || r.code() == 204) {
                    logError(r.code(), url, r.raw().message(), params);
                    networkResponse.success = 0;
                    if(!emitter.isDisposed()) emitter.onSuccess(networkResponse);
                } else {
                    logError(r.code(), url, r.raw().message(), params);
                    if(!emitter.isDisposed()) emitter.onError(new Exception("Network Response code not handled"));
                }

            }
        });
    }

    @Override
    public void postWithInterface(String url, final DANetworkInterface listener) throws Exception {
        // Posts to url with no parameters through the single-argument genericPost.
        getService().genericPost(url)
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        DANetworkResponse networkResponse = new DANetworkResponse();
                        networkResponse.errorCode = response.code();

                        if (response.code() == 200) {
                            try {
                                // The body was converted to an Object, so data is that object's
                                // toString() rather than the JSON text postV86 rebuilds with Gson.
                                networkResponse.data = response.body().toString();
                                networkResponse.success = 1;
                                if (listener != null) listener.onResponse(networkResponse);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (listener != null) listener.onError(response.code());
                            // Logged with null params because this call posts none.
                            logError(response.code(), url, response.raw().message(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        if (Utilities.isDebugMode())
                            Toast.makeText(ApplicationValues.appContext, "Request failed : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        if (listener != null) listener.onError(0);
                    }
                });
    }

    @Override
    public Single<Response<ResponseBody>> getSingleResponse(String url) throws Exception {
        // The raw Single is returned unmapped; status checks and failure logging are left to the
        // caller.
        return getService().genericGetSingle(url);
    }

    @Override
    public void fetchPaytmData(final NetworkInterfacev86 networkInterfaceV86) throws Exception {
        // The patient id is read from ApplicationValues.currentPatient when this runs, so a
        // current patient must be set beforehand.
        getService().getPaytmData(ApplicationValues.currentPatient.getPatId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                NetworkResponsev86 networkResponse = new NetworkResponsev86();
                networkResponse.statusCode = response.code();
                if (networkResponse.statusCode != null) {
                    try {
                        // Only body() is read, never errorBody(). For a non-2xx code body() is
                        // null, so data becomes the empty string.
                        networkResponse.data = response.body() == null ? "" : response.body().string();
                        networkResponse.success = 1;

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (networkInterfaceV86 != null) {
                        // Routing matches postV86: 2xx goes to onSuccess, and 3xx, 4xx and 5xx go
                        // to onFailure with the filled response.
                        if (networkResponse.statusCode >= 200 && networkResponse.statusCode < 300) {
                            networkInterfaceV86.onSuccess(networkResponse);
                        } else if (networkResponse.statusCode >= 300 && networkResponse.statusCode < 400) {
                            networkInterfaceV86.onFailure(networkResponse);
                        } else if (networkResponse.statusCode >= 400 && networkResponse.statusCode < 500) {
                            networkInterfaceV86.onFailure(networkResponse);
                        } else if (networkResponse.statusCode >= 500) {
                            networkInterfaceV86.onFailure(networkResponse);
                        }
                    } else {
                        if (networkInterfaceV86 != null) networkInterfaceV86.onFailure(null);
                    }
                } else {
                    if (networkInterfaceV86 != null) networkInterfaceV86.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures go straight to onFailure(null), without the debug toast the
                // other callbacks show.
                if (networkInterfaceV86 != null) networkInterfaceV86.onFailure(null);
            }
        });
    }
}
