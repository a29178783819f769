/*
 * Declares the family-flow endpoints as Retrofit calls, all POST and all returning the raw
 * ResponseBody. Four of them send a model object as the request body, serialized by the converter
 * configured in RetrofitRequest; listing members instead sends the patient id as a form-encoded
 * field.
 */
package com.quatevio.patients.app.familyFlow;

import com.quatevio.patients.app.familyFlow.model.FamilyFlowUnlock;
import com.quatevio.patients.app.familyFlow.model.FamilyId;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.familyFlow.model.HealthDiagnosis;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FamilyApi {

    @POST("unlock")
    Call<ResponseBody> unlockFamilyFlow(@Body FamilyFlowUnlock familyFlowUnlock);

    @POST("add")
    Call<ResponseBody> register(@Body FamilyMember userAndCheckUpResponse);

    @FormUrlEncoded
    @POST("list")
    Call<ResponseBody> listFamilyMembers(@Field("patientId") int patientId);

    @POST("delete")
    Call<ResponseBody> deleteMembers(@Body FamilyId familyId);

    @POST("diagnostics")
    Call<ResponseBody> addDiagnosis(@Body HealthDiagnosis userAndCheckUpResponse);

}
