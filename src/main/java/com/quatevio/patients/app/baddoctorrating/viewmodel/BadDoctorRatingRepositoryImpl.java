/*
 * Sends the rating feature's three network requests through the shared Retrofit service with
 * enqueue and turns each outcome into a listener call. Eligibility and reassignment pass on the
 * raw HTTP status through onResult, and transport failures as onError(0). Tag submission calls
 * onSuccess for any 2xx status, and otherwise onError with a message. A null consultation id or
 * payload returns without a request, so no listener is called.
 */
package com.quatevio.patients.app.baddoctorrating.viewmodel;

import com.quatevio.patients.R;
import com.quatevio.patients.app.baddoctorrating.fragment.BadDoctorRatingBottomSheet;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.clients.DARetrofitClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BadDoctorRatingRepositoryImpl implements BadDoctorRatingContract.BadDoctorRatingRepository {

    @Override
    public void fetchEligibility(String consultationId, DANetworkInterface listener) {
        if (consultationId != null) {
            // Needs ApplicationValues.currentPatient to be set, since its id is read here before
            // any request is made.
            Call<ResponseBody> responseCall = DARetrofitClient.getService().getFreeConsultationEligibility(ApplicationValues.currentPatient.getId(), consultationId);
            responseCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Passes the whole Response rather than its body; the view model reads only
                    // the status code.
                    listener.onResult(response.code(), response);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure reports 0 through onError, which the view model maps to
                    // not eligible.
                    listener.onError(0);
                }
            });
        }
    }

    @Override
    public void submitTags(JSONObject jsonObject, BadDoctorRatingBottomSheet.OnTagsSubmitAPI listener) {
        if (jsonObject != null) {
            // The JSON is serialized to a string and sent with an application/json content type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<ResponseBody> responseCall = DARetrofitClient.getService().postConsultRatingUpdateTags(body);
            responseCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (listener != null) {
                        // isSuccessful covers every 2xx code, e.g. 201 counts as success here,
                        // whereas the view model's other checks require exactly 200.
                        if (response.isSuccessful()) {
                            listener.onSuccess();
                        } else {
                            // A non-2xx reply reports the localized connectivity string, while a
                            // transport failure reports the throwable's message.
                            listener.onError(ApplicationValues.appContext.getString(R.string.netconnectivity));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listener != null) {
                        Lg.logException(t);
                        listener.onError(t.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void reassignConsultation(JSONObject jsonObject, DANetworkInterface listener) {
        if (jsonObject != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<ResponseBody> responseCall = DARetrofitClient.getService().postReassignmentApi(body);
            responseCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Retrofit sets body() only for 2xx replies, so other status codes arrive with
                    // a null body.
                    listener.onResult(response.code(), response.body());
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    listener.onError(0);
                }
            });
        }
    }
}
