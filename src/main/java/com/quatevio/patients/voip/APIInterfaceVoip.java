/*
 * Declares the VoIP call endpoints as a Retrofit interface; each method returns a Call that does
 * nothing until the caller runs execute or enqueue. The eight JSON posts take a caller-built
 * RequestBody and return the raw ResponseBody, so serializing the request and parsing the reply
 * stay with the caller, while the three video-upgrade methods return Gson-converted model types.
 */
package com.quatevio.patients.voip;

import com.quatevio.patients.app.base.BaseApiResponse2;
import com.quatevio.patients.app.chat.model.VideoAvailabilityResponse;
import com.quatevio.patients.app.chat.model.VideoUpgradeApiResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APIInterfaceVoip {

    @POST("call/logNotificationEvents")
    @Headers({"Content-Type: application/json; charset=utf-8"})
    Call<ResponseBody> postFcmAck(@Body RequestBody requestBody);

    @POST("call/logPermissions")
    @Headers({"Content-Type: application/json; charset=utf-8"})
    Call<ResponseBody> postPermissions(@Body RequestBody requestBody);

    @POST("call/callRequest")
    @Headers({"Content-Type: application/json; charset=utf-8"})
    Call<ResponseBody> postCallRequest(@Body RequestBody requestBody);

    @POST("agora/callCancelledNotifyToDoctor")
    @Headers({"Content-Type: application/json; charset=utf-8"})
    Call<ResponseBody> postCallCancelRequest(@Body RequestBody requestBody);

    @POST("call/stop")
    @Headers({"Content-Type: application/json; charset=utf-8"})
    Call<ResponseBody> postCallStop(@Body RequestBody requestBody);

    @POST("call/callQuality")
    @Headers({"Content-Type: application/json; charset=utf-8"})
    Call<ResponseBody> postCallQuality(@Body RequestBody requestBody);

    @POST("call/callLog")
    @Headers({"Content-Type: application/json; charset=utf-8"})
    Call<ResponseBody> postCallLogs(@Body RequestBody requestBody);

    @POST("call/startRecording")
    @Headers({"Content-Type: application/json; charset=utf-8"})
    Call<ResponseBody> postCallRecording(@Body RequestBody requestBody);

    /**
     * Retrofit URL-encodes both path values and rejects a null value.
     */
    @GET("call/videoUpgrade/{doctorId}/{consultationId}")
    Call<VideoAvailabilityResponse> checkVideoAvailability(@Path("doctorId") String doctorId, @Path("consultationId") String consultationId);

    @POST("call/videoUpgradeCallRequest")
    Call<BaseApiResponse2> upgradeToVideoConsult(@Body RequestBody requestBody);

    /**
     * The consultation id becomes a path segment, e.g. 42 gives call/showVideoUpgradePopup/42.
     */
    @GET("call/showVideoUpgradePopup/{consultationId}")
    Call<VideoUpgradeApiResponse> isConsultUpgraded(@Path("consultationId") String consultationId);
}
