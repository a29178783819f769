/*
 * A do-nothing DANetworkClient kept as one shared instance. Every method that returns a value
 * returns null, and every void method returns without touching its listener. So no request is sent
 * and no callback ever fires.
 */
package com.quatevio.patients.networkService.clients;

import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.networkService.NetworkInterfacev86;
import com.quatevio.patients.networkService.responses.DoctorRatingResponse;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;

import retrofit2.Response;

public class DAMockClient extends DANetworkClient {
    /**
     * Set by the first getInstance call and returned by every later call.
     */
    static DAMockClient instance;

    public static DAMockClient getInstance() {
        if (instance == null) instance = new DAMockClient();

        return instance;
    }

    /**
     * Returns null instead of a Single, so callers must check for null before chaining operators
     * or subscribing.
     */
    @Override
    public Single<DANetworkResponse> getResponseSingle(String url) throws Exception {
        return null;
    }

    @Override
    public DANetworkResponse postBlocking(String url, List<NameValuePair> params) throws Exception {
        return null;
    }

    /**
     * The listener is never called, so code that waits for onResponse or onError gets nothing when
     * this client is in use.
     */
    @Override
    public void postWithInterface(String url, DANetworkInterface listener) throws Exception {

    }

    @Override
    public void postV86(String url, NetworkInterfacev86 networkInterfaceV86, List<NameValuePair> params) throws Exception {

    }

    @Override
    public void postWithParams(String url, List<NameValuePair> params, DANetworkInterface listener) throws Exception {

    }

    @Override
    public void postJson(String url, JsonObject body, DANetworkInterface listener) {

    }

    @Override
    public Single<DANetworkResponse> postSingle(String url, List<NameValuePair> params) throws Exception {
        return null;
    }

    @Override
    public Single<Response<ResponseBody>> getSingleResponse(String url) throws Exception {
        return null;
    }

    @Override
    public void fetchPaytmData(NetworkInterfacev86 listener) throws Exception {

    }

    @Override
    public Single<DoctorRatingResponse> postForRating(String url, List<NameValuePair> params) throws Exception {
        return null;
    }

    /**
     * The blocking methods also return null rather than an empty DANetworkResponse, so a caller
     * reading errorCode or success must check for null first.
     */
    @Override
    public DANetworkResponse executePost(String url, List<NameValuePair> params) throws Exception {
        return null;
    }
}
