/*
 * Static helpers that run the outpatient API calls and load the gold benefit text. Each network
 * method builds an ApiInterfaceOPD from the shared DARetrofitClient Retrofit, enqueues the call,
 * and reports through OPDNetworkInterface: a 2xx body goes to onSuccess, a 400 body parsed as
 * ErrorModel goes to onApiError, and a transport failure goes to onError. The gold benefit comes
 * from a per-language SharedPrefApp cache. loadGoldBenefit refreshes that cache from Firebase once
 * a day through fetchGoldBenefitFromFirebase and cacheGoldBenefit.
 */
package com.quatevio.patients.opd.api;

import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.quatevio.patients.opd.model.ErrorModel;
import com.quatevio.patients.opd.model.InitiateBookingModel;
import com.quatevio.patients.opd.model.InitiateBookingResultModel;
import com.quatevio.patients.opd.model.OPDAppointmentModel;
import com.quatevio.patients.opd.model.OPDDoctorListModel;
import com.quatevio.patients.opd.model.OPDDoctorTimeSlotModel;
import com.quatevio.patients.opd.model.OPDGoldBenefit;
import com.quatevio.patients.opd.model.UpdateBookingModel;
import com.quatevio.patients.opd.model.UpdateBookingResultModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OPDDoctorListController {

    /**
     * Three-way result contract. onSuccess receives the typed response body as Object, so the
     * receiver casts it to the model of the call it made. That body may be null for an empty 2xx
     * response.
     */
    public interface OPDNetworkInterface {
        void onSuccess(Object object);

        void onApiError(Object object);

        void onError();
    }

    /**
     * Returns at once; the callback runs later on the thread Retrofit uses for callbacks, which on
     * Android is the main thread by default.
     */
    public static void fetchDoctorList(String type, String city,
                                       String location, String specialization,
                                       String lat, String longitude, String address, int pageNumber, OPDNetworkInterface callback) {
        ApiInterfaceOPD apiInterface = DARetrofitClient
                .getRetrofit().create(ApiInterfaceOPD.class);
        Call<OPDDoctorListModel> call = apiInterface.getDoctorList(type, city,
                location, specialization, lat, longitude, address, pageNumber);
        call.enqueue(new Callback<OPDDoctorListModel>() {
            @Override
            public void onResponse(Call<OPDDoctorListModel> call, Response<OPDDoctorListModel> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        // Only a 400 is turned into an ErrorModel. Other unsuccessful codes, and a
                        // failure to read the error body, end here without calling the callback;
                        // the same holds in every network method below.
                        if (response.code() == 400) {
                            Gson gson = new Gson();
                            try {
                                // string() consumes the error body, so it can be read only once.
                                ErrorModel error = gson.fromJson(response.errorBody().string(), ErrorModel.class);
                                callback.onApiError(error);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OPDDoctorListModel> call, Throwable t) {
                // Network errors, cancellation and body conversion failures all arrive here
                // without detail passed on.
                callback.onError();
            }
        });
    }

    /**
     * Fetches slots for one doctor on one date, with the same outcome mapping as fetchDoctorList;
     * the date string is sent as given, so the caller sets its format.
     */
    public static void fetchSlots(String doctorId, String date, OPDNetworkInterface callback) {
        ApiInterfaceOPD apiInterface = DARetrofitClient
                .getRetrofit().create(ApiInterfaceOPD.class);
        Call<OPDDoctorTimeSlotModel> call = apiInterface.getSlots(doctorId, date);
        call.enqueue(new Callback<OPDDoctorTimeSlotModel>() {
            @Override
            public void onResponse(Call<OPDDoctorTimeSlotModel> call, Response<OPDDoctorTimeSlotModel> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        if (response.code() == 400) {
                            Gson gson = new Gson();
                            try {
                                ErrorModel error = gson.fromJson(response.errorBody().string(), ErrorModel.class);
                                callback.onApiError(error);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OPDDoctorTimeSlotModel> call, Throwable t) {
                callback.onError();
            }
        });
    }

    /**
     * Creates an appointment for the patient by posting initiateBookingModel; on success an
     * InitiateBookingResultModel reaches onSuccess.
     */
    public static void initiateBooking2(String patientId, InitiateBookingModel initiateBookingModel, OPDNetworkInterface callback) {
        ApiInterfaceOPD apiInterface = DARetrofitClient
                .getRetrofit().create(ApiInterfaceOPD.class);

        Call<InitiateBookingResultModel> call = apiInterface.initiateBooking(patientId, initiateBookingModel);
        call.enqueue(new Callback<InitiateBookingResultModel>() {
            @Override
            public void onResponse(Call<InitiateBookingResultModel> call, Response<InitiateBookingResultModel> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        if (response.code() == 400) {
                            Gson gson = new Gson();
                            try {
                                ErrorModel error = gson.fromJson(response.errorBody().string(), ErrorModel.class);
                                callback.onApiError(error);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InitiateBookingResultModel> call, Throwable t) {
                callback.onError();
            }
        });
    }

    /**
     * Posts an update for an existing appointment; an UpdateBookingResultModel reaches onSuccess
     * and a 400 reaches onApiError as an ErrorModel.
     */
    public static void updateBooking2(String patientId, UpdateBookingModel body, OPDNetworkInterface callback) {
        ApiInterfaceOPD apiInterface = DARetrofitClient
                .getRetrofit().create(ApiInterfaceOPD.class);

        Call<UpdateBookingResultModel> call = apiInterface.updateBooking(patientId, body);
        call.enqueue(new Callback<UpdateBookingResultModel>() {
            @Override
            public void onResponse(Call<UpdateBookingResultModel> call, Response<UpdateBookingResultModel> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        if (response.code() == 400) {
                            Gson gson = new Gson();
                            try {
                                ErrorModel error = gson.fromJson(response.errorBody().string(), ErrorModel.class);
                                callback.onApiError(error);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateBookingResultModel> call, Throwable t) {
                callback.onError();
            }
        });
    }

    /**
     * Loads the patient's appointments as an OPDAppointmentModel, mapped the same way as the other
     * calls.
     */
    public static void fetchAppointments(String patientId, String token, OPDNetworkInterface callback) {
        ApiInterfaceOPD apiInterface = DARetrofitClient
                .getRetrofit().create(ApiInterfaceOPD.class);
        Call<OPDAppointmentModel> call = apiInterface.getAppointments(patientId);
        call.enqueue(new Callback<OPDAppointmentModel>() {
            @Override
            public void onResponse(Call<OPDAppointmentModel> call, Response<OPDAppointmentModel> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        if (response.code() == 400) {
                            Gson gson = new Gson();
                            try {
                                ErrorModel error = gson.fromJson(response.errorBody().string(), ErrorModel.class);
                                callback.onApiError(error);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OPDAppointmentModel> call, Throwable t) {
                callback.onError();
            }
        });
    }

    /**
     * Serves the gold benefit for one language from cache, or from Firebase when the cache is
     * stale. isHindi selects both the timestamp key and the content key, so the Hindi and English
     * copies age separately.
     */
    public static void loadGoldBenefit(GoldCallbacks.GoldInterface callback, boolean isHindi) {
        try {

            // A missing timestamp defaults to 0, so the first call for a language always goes to
            // Firebase.
            Long prevTime = SharedPrefApp.getLong2(ApplicationValues.appContext
                    , (isHindi ? "NON_GOLD_OPD_TIME_HI" : "NON_GOLD_OPD_TIME_EN"), 0L);
            // Refresh the cached benefit from Firebase once it is older than a day
            if (System.currentTimeMillis() - prevTime > (24 * 60 * 60 * 1000)) {
                // The window is 24*60*60*1000 = 86,400,000 ms, which fits in an int. For example,
                // a value cached at T is reused at T + 80,000,000 ms and refetched at T +
                // 90,000,000 ms.
                fetchGoldBenefitFromFirebase(new GoldCallbacks.GoldInterface<OPDGoldBenefit>() {
                    @Override
                    public void dataFetched(OPDGoldBenefit data) {
                        // The caller is answered before the result is cached. The cache is written
                        // even when no callback was given, so a later call within the day reads it
                        // locally.
                        if (callback != null) {
                            callback.dataFetched(data);
                        }
                        cacheGoldBenefit(data, isHindi);
                    }

                    @Override
                    public void onError() {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
            } else {
                if (callback != null) {
                    // Within the day no network is used: the cached model is returned, or null if
                    // it cannot be parsed.
                    callback.dataFetched(getCachedGoldBenefit(isHindi));
                }
            }

        } catch (Exception e) {
            // Any exception while reading the timestamp or starting the fetch is reported as
            // onError.
            callback.onError();
            Lg.d(e);
        }
    }

    /**
     * Reads the benefit once from Firebase under gold/opd_gold_benefit/ plus a language code; any
     * app language other than hi maps to en. A single-value listener delivers one snapshot and is
     * then removed, so later database changes do not reach the callback.
     */
    public static void fetchGoldBenefitFromFirebase(final GoldCallbacks.GoldInterface callback) {
        String languageCode = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase(
                "hi") ? "hi" : "en";
        Query reference = FireBaseHelpers.getReference("gold/opd_gold_benefit/" + languageCode);
        // A null reference from FireBaseHelpers is reported as onError rather than throwing.
        if (reference != null) {
            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // The snapshot is mapped onto OPDGoldBenefit's fields. A snapshot with no
                        // value gives null, which is passed on as data, while a mapping exception
                        // becomes onError.
                        OPDGoldBenefit data = dataSnapshot.getValue(OPDGoldBenefit.class);
                        if (callback != null) {
                            callback.dataFetched(data);
                        }
                    } catch (Exception e) {
                        Lg.d(e);
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * Reads the JSON saved by cacheGoldBenefit under the language's content key and rebuilds the
     * model through OPDGoldBenefit's companion helpers.
     */
    public static OPDGoldBenefit getCachedGoldBenefit(boolean isHindi) {
        try {
            String json = SharedPrefApp.getDefaultString(isHindi ? "NON_GOLD_OPD_HI" : "NON_GOLD_OPD_EN", "");
            JSONObject jsonObject = new JSONObject(json);
            return OPDGoldBenefit.Companion.getModelFromJson(jsonObject);
        } catch (Throwable th) {
            // Missing or malformed cache falls through to null
        }
        return null;
    }

    /**
     * Stores the model as JSON, then the current time under the matching timestamp key, which
     * loadGoldBenefit reads to judge freshness. These keys must stay identical to the ones read in
     * loadGoldBenefit and getCachedGoldBenefit.
     */
    private static void cacheGoldBenefit(OPDGoldBenefit data, boolean isHindi) {
        JSONObject jsonObject = OPDGoldBenefit.Companion.getJsonFromModel(data);
        SharedPrefApp.saveDefaultString(isHindi ? "NON_GOLD_OPD_HI" : "NON_GOLD_OPD_EN", jsonObject.toString());
        SharedPrefApp.saveLong(ApplicationValues.appContext, isHindi ? "NON_GOLD_OPD_TIME_HI" : "NON_GOLD_OPD_TIME_EN", System.currentTimeMillis());

    }
}
