/*
 * Declares the request operations a network client offers, each taking a url and giving either a
 * response directly, a Single, or a call to a listener. DARetrofitClient sends real requests and
 * DAMockClient returns null or does nothing. Callers can hold this type and get either one.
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

public abstract class DANetworkClient {


    public abstract Single<DANetworkResponse> getResponseSingle(String url) throws Exception;

    /**
     * Blocking: the result comes back on the calling thread, so it is meant for callers already
     * off the main thread.
     */
    public abstract DANetworkResponse postBlocking(String url, List<NameValuePair> params) throws Exception;

    /**
     * Takes no parameter list; only the url is posted.
     */
    public abstract void postWithInterface(String url, DANetworkInterface listener) throws Exception;

    public abstract void postV86(String url, NetworkInterfacev86 networkInterfaceV86, List<NameValuePair> params) throws Exception;

    public abstract void postWithParams(String url, List<NameValuePair> params, DANetworkInterface listener) throws Exception;

    public abstract void postJson(String url, JsonObject body, DANetworkInterface listener) throws Exception;

    public abstract Single<DANetworkResponse> postSingle(String url, List<NameValuePair> params) throws Exception;

    /**
     * Gives the raw Retrofit response with no status mapping or failure logging.
     */
    public abstract Single<Response<ResponseBody>> getSingleResponse(String url) throws Exception;

    /**
     * Takes no url; the implementation picks the endpoint itself.
     */
    public abstract void fetchPaytmData(NetworkInterfacev86 listener) throws Exception;

    public abstract Single<DoctorRatingResponse> postForRating(String url, List<NameValuePair> params) throws Exception;

    public abstract DANetworkResponse executePost(String url, List<NameValuePair> params) throws Exception;

}
