/*
 * Sends VoIP-related HTTP requests for a patient consultation and reports the outcomes. Every
 * method builds a new Retrofit client through APIClientVoip.createRetrofit, creates an
 * APIInterfaceVoip proxy and enqueues one asynchronous call. The availability check and the
 * upgrade-status check report through BaseApiResponseCallback, using result strings the caller has
 * to interpret, and so does the upgrade request. The three post methods send call logs, quality
 * data and a stop event without telling the caller anything. The only shared state is the static
 * ApplicationValues, read for the app context, the current patient, the app version and the
 * platform.
 */
package com.quatevio.patients.app.voip;

import androidx.lifecycle.ViewModel;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseApiResponse2;
import com.quatevio.patients.app.base.BaseApiResponseCallback;
import com.quatevio.patients.app.chat.model.VideoAvailabilityResponse;
import com.quatevio.patients.app.chat.model.VideoUpgradeApiResponse;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.voip.APIClientVoip;
import com.quatevio.patients.voip.APIInterfaceVoip;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VoipViewModel extends ViewModel {

    private static final String TAG = "VoipViewModel";

    /**To check if Text consultation is upgraded to Video Consultation**/
    public void checkIfUpgradedToVideoConsult(String consultationId,final BaseApiResponseCallback callback) {

        // A new Retrofit instance and service proxy are created on each call, so nothing is reused
        // between requests.
        APIInterfaceVoip apiInterface = APIClientVoip.createRetrofit().create(APIInterfaceVoip.class);

        Call<VideoUpgradeApiResponse> call = apiInterface.isConsultUpgraded(consultationId);

        // enqueue returns at once; the outcome arrives later in one of the two overrides below.
        call.enqueue(new Callback<VideoUpgradeApiResponse>() {
            @Override
            public void onResponse(Call<VideoUpgradeApiResponse> call, Response<VideoUpgradeApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isSuccess()) {
                        // The caller hears only of a popup-worthy upgrade: if success or showPopup
                        // is false, neither onSuccess nor onFailure is called.
                        if (response.body().isShowPopup()) {
                            callback.onSuccess("");
                        }
                    }
                } else {
                    // A server message is passed on only if it is longer than one character, so an
                    // empty or one-letter message falls back to the generic connectivity text.
                    if (response.body() != null && response.body().getErrorMessage() != null && response.body().getErrorMessage().length()>1) {
                        callback.onFailure(response.body().getErrorMessage());
                    } else {
                        callback.onFailure(ApplicationValues.appContext.getString(R.string.netconnectivity));
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoUpgradeApiResponse> call, Throwable t) {

                // Transport-level failures such as no network, a timeout or an unreadable body all
                // map to the same connectivity message, and the throwable is logged.
                callback.onFailure(ApplicationValues.appContext.getString(R.string.netconnectivity));
                Lg.logException(t);
            }
        });

    }

    public void isVideoAvailableForDoctor(String doctorId,String consultationId,
                                          final BaseApiResponseCallback callback) {

        APIInterfaceVoip apiInterface = APIClientVoip.createRetrofit().create(APIInterfaceVoip.class);

        Call<VideoAvailabilityResponse> call = apiInterface.checkVideoAvailability(doctorId,consultationId);

        call.enqueue(new Callback<VideoAvailabilityResponse>() {
            @Override
            public void onResponse(Call<VideoAvailabilityResponse> call, Response<VideoAvailabilityResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isSuccess()) {
                        // Maps the two flags to three result strings. Calendar on with no video
                        // consultation gives "", and any video consultation gives "isVideoConsult"
                        // whatever the calendar says. For example, calendarOn=false and
                        // videoConsultation=false gives "false".
                        if (response.body().isVideoCalendarOn() && !response.body().isVideoConsultation()) {
                            callback.onSuccess("");
                        } else {
                            if (response.body().isVideoConsultation()){
                                callback.onSuccess("isVideoConsult");
                            }else {
                                callback.onSuccess("false");
                            }

                        }
                    }
                } else {
                    // When the body is null or reports success=false, no callback is made at all.
                    if (response.body() != null && response.body().getErrorMessage() != null
                            && response.body().getErrorMessage().length()>1) {
                        callback.onFailure(response.body().getErrorMessage());
                    } else {
                        callback.onFailure(ApplicationValues.appContext.getString(R.string.netconnectivity));
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoAvailabilityResponse> call, Throwable t) {

                callback.onFailure(ApplicationValues.appContext.getString(R.string.netconnectivity));
                Lg.logException(t);
            }
        });

    }

    /**
     * Wraps the event log in an envelope of sessionId, events and domain "patient" and posts it,
     * ignoring the result.
     */
    public void postCallLogsApi(JSONObject eventLogJsonData, String sessionId) {
        JSONObject eventString = new JSONObject();
        try {
            eventString.put("sessionId", sessionId);
            eventString.put("events", eventLogJsonData);
            eventString.put("domain", "patient");

        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
        Retrofit retrofit = APIClientVoip.createRetrofit();
        // The null check means no request is attempted when the client can't be built.
        if (retrofit != null) {
            APIInterfaceVoip apiService = retrofit.create(APIInterfaceVoip.class);
            RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), eventString.toString());
            Call<ResponseBody> responseHandlerCall = apiService.postCallLogs(body);
            responseHandlerCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only an exact 200 with a body is read. The string is read and discarded,
                    // which drains the OkHttp body; other status codes are ignored.
                    if (response != null && response.code() == 200 && response.body() != null) {
                        try {
                            String stringResponse = response.body().string();

                        } catch (Exception e) {
                            Lg.logException(e);
                            e.printStackTrace();
                        }
                    }
                }

                // Network failures for this post are dropped without logging or notice.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Api for sending callQuality data to our server
     **/
    public void postCallQualityApi(JSONObject callQualityJson, String sessionId, String consultId) {
        JSONObject eventString = new JSONObject();
        try {
            // A consultId longer than one character keys the log by consultationId and patientId;
            // otherwise sessionId is used. For example, a null consultId or "7" sends sessionId,
            // while "c123" sends consultationId. If currentPatient is null, the
            // NullPointerException is caught below, qualityLog is then never added, and the
            // request still goes out.
            if (consultId!= null && consultId.length()>1){
                eventString.put("consultationId", consultId);
                eventString.put("patientId", ApplicationValues.currentPatient.getId());
            }else {
                eventString.put("sessionId", sessionId);
            }
            // qualityLog is always added after whichever identifier was chosen, so both payload
            // shapes carry it.
            eventString.put("qualityLog", callQualityJson);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
        Retrofit retrofit = APIClientVoip.createRetrofit();
        if (retrofit != null) {
            APIInterfaceVoip apiService = retrofit.create(APIInterfaceVoip.class);
            RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), eventString.toString());
            Call<ResponseBody> responseHandlerCall = apiService.postCallQuality(body);
            responseHandlerCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // As with the call-log post, the response is read only on status 200 and its
                    // content is not used.
                    if (response != null && response.code() == 200 && response.body() != null) {
                        try {
                            String stringResponse = response.body().string();

                        } catch (Exception e) {
                            Lg.logException(e);
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Api included for sending call stop event
     **/
    public void postCallStopApi(String sessionId, String channelId, String patientId) {
        // Sends the stop event with channelId under the key channelName and patientId under uid,
        // using the same domain "patient" tag as the call-log post.
        JSONObject eventString = new JSONObject();
        try {
            eventString.put("sessionId", sessionId);
            eventString.put("channelName", channelId);
            eventString.put("uid", patientId);
            eventString.put("domain", "patient");
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
        Retrofit retrofit = APIClientVoip.createRetrofit();
        if (retrofit != null) {
            APIInterfaceVoip apiService = retrofit.create(APIInterfaceVoip.class);
            RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), eventString.toString());
            Call<ResponseBody> responseHandlerCall = apiService.postCallStop(body);
            responseHandlerCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The response content is read and thrown away, and a failed stop event never
                    // reaches the caller.
                    if (response != null && response.code() == 200 && response.body() != null) {
                        try {
                            String stringResponse = response.body().string();

                        } catch (Exception e) {
                            Lg.logException(e);
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**To upgrade Text consultation to Video Consultation**/
    public void upgradeToVideoConsult(Consultation consultation, final BaseApiResponseCallback callback) {


        // Builds the upgrade request from the consultation, the current patient and the app and
        // platform versions, with source fixed to "DAPatient".
        JSONObject jsonObject = new JSONObject();

        // Only JSONException is caught here, so a null consultation or a null
        // ApplicationValues.currentPatient throws out of this method before any request is made.
        try {
            jsonObject.put("consultationId", consultation.getConsultationId());
            jsonObject.put("patientId", ApplicationValues.currentPatient.getId());
            jsonObject.put("doctorId", consultation.getDoctor());
            jsonObject.put("appVersion", ApplicationValues.getAppVersion());
            jsonObject.put("platformVersion", ApplicationValues.platform);

            jsonObject.put("topic", consultation.getTopic());
            jsonObject.put("valid", consultation.getValid());
            jsonObject.put("source", "DAPatient");

        } catch (JSONException e) {
            Lg.logException(e);
        }

        // Unlike the post methods, this one doesn't check the client for null before using it.
        Retrofit retrofit = APIClientVoip.createRetrofit();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        APIInterfaceVoip apiInterface = retrofit.create(APIInterfaceVoip.class);

        Call<BaseApiResponse2> call = apiInterface.upgradeToVideoConsult(body);

        call.enqueue(new Callback<BaseApiResponse2>() {
            @Override
            public void onResponse(Call<BaseApiResponse2> call, Response<BaseApiResponse2> response) {
                if (response.isSuccessful()) {
                    // The upgrade counts only when the body says success; a 2xx reply with
                    // success=false or a null body reports the fixed token "FAIL" rather than
                    // user-facing text.
                    if (response.body() != null && response.body().isSuccess()) {

                        callback.onSuccess("");

                    }
                    else {

                        callback.onFailure("FAIL");

                    }

                } else {

                    // Non-2xx replies use the same rule as the other calls: a server message
                    // longer than one character, otherwise the connectivity string.
                    if (response.body() != null && response.body().getErrorMessage() != null &&response.body().getErrorMessage().length()>1) {

                        callback.onFailure(response.body().getErrorMessage());
                    } else {

                        callback.onFailure(ApplicationValues.appContext.getString(R.string.netconnectivity));

                    }
                }
            }

            @Override
            public void onFailure(Call<BaseApiResponse2> call, Throwable t) {

                // Reports the generic connectivity message first and then logs the throwable, so
                // the caller is told even if logging fails.
                callback.onFailure(ApplicationValues.appContext.getString(R.string.netconnectivity));

                Lg.logException(t);

            }
        });

    }

}
