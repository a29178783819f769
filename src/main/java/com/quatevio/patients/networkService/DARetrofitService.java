/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime; each
 * method's annotations give the verb, the path or a whole URL, and how arguments are encoded as
 * query, path, form, multipart or body values. Methods returning Call are run by the caller with
 * execute or enqueue, while those returning Single go through an RxJava call adapter. ResponseBody
 * results skip conversion, so the caller reads the raw body. Paths without a leading slash resolve
 * under the base URL's path, those with one start at the host root, and @Url methods take the
 * whole target.
 */
package com.quatevio.patients.networkService;

import com.quatevio.patients.app.base.BaseApiResponse;
import com.quatevio.patients.app.chat.choice.DARetrofitServiceKotlin;
import com.quatevio.patients.app.chat.model.DoctorAssignRequest;
import com.quatevio.patients.app.chat.model.DoctorChoiceRequestBody;
import com.quatevio.patients.app.chat.model.DoctorChoiceResponseModel;
import com.quatevio.patients.app.doctor.models.DoctorAvailabilityReq;
import com.quatevio.patients.app.doctor.models.DoctorAvailabilityResponse;
import com.quatevio.patients.app.doctor.models.DoctorIllusionResponse;
import com.quatevio.patients.app.labsselfserve.models.PincodeRequest;
import com.quatevio.patients.app.lazypay.model.CheckEligabilityInput;
import com.quatevio.patients.app.lazypay.model.CheckEligibilityOutput;
import com.quatevio.patients.app.lazypay.model.InitiatedLazyPayInput;
import com.quatevio.patients.app.lazypay.model.InitiatedLazyPayOutPut;
import com.quatevio.patients.app.lazypay.model.PayLazyPayInput;
import com.quatevio.patients.app.lazypay.model.PayLazyPayOutPut;
import com.quatevio.patients.app.lazypay.model.ResendOTPLazyPayOutPut;
import com.quatevio.patients.app.medicineSearchModule.model.AddtoCartItem;
import com.quatevio.patients.app.medicineSearchModule.model.UpdateCartItem;
import com.quatevio.patients.app.newrewards.model.ApplyCouponInput;
import com.quatevio.patients.app.newrewards.model.ApplyCouponOutput;
import com.quatevio.patients.app.newrewards.model.MyCouponsListResponse;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.OrderDetailsResponse;
import com.quatevio.patients.app.screens.bloodgroup.model.BloodGroupInput;
import com.quatevio.patients.app.screens.bloodgroup.model.BloodGroupOutput;
import com.quatevio.patients.app.screens.bloodgroup.model.RequestBloodGroupInput;
import com.quatevio.patients.app.screens.medicines.model.AddressMessage;
import com.quatevio.patients.app.selfhelp.data.SelfCareTestRequest;
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseRequestBody;
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface DARetrofitService extends DARetrofitServiceKotlin {


    /**
     * The input is serialized by the configured converter, and the reply is parsed into
     * ApplyCouponOutput.
     */
    @POST("coupon/apply")
    Call<ApplyCouponOutput> applyCoupon(@Body ApplyCouponInput input);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a missing parentConsultationId
     * sends only patientId.
     */
    @GET("patient/valid/freeConsultation")
    Call<ResponseBody> getFreeConsultationEligibility(@Query("patientId") String patientId, @Query("parentConsultationId") String parentConsultationId);

    /**
     * Relative path: with a base URL ending in /api/, this posts to
     * /api/patientsapp/register/register. The int retry is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("patientsapp/register/register")
    Call<ResponseBody> sendSMS(@Field("username") String username, @Field("password") String password,
                               @Field("domain") String domain, @Field("appversion") String appversion,
                               @Field("platform") String platform, @Field("app_imei") String app_imei,
                               @Field("imei") String imei, @Field("message") String message,
                               @Field("phonenumber") String phonenumber, @Field("docsMateDoctor") String docsMateDoctor,
                               @Field("retry") int retry, @Field("success") String success);

    /**
     * The leading slash makes this resolve from the host root, dropping any path in the base URL.
     * Every map entry becomes one form field, and a null key or value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("/patientsapp/patient/login")
    Call<ResponseBody> login(@FieldMap Map<String, String> result);

    @FormUrlEncoded
    @POST("/patientsapp/patient/create")
    Call<ResponseBody> create(@FieldMap Map<String, String> result);


    @FormUrlEncoded
    @POST("patient/createSelfTestsPackages")
    Call<SelfCareTestRequest> sendSelfTestRequest(@Field("id") int id, @Field("testtype") String testtype,
                                                  @Field("testName") String testName,
                                                  @Field("domain") String domain, @Field("appversion") String appversion,
                                                  @Field("screen") String screen, @Field("element") String element,
                                                  @Field("info") String info,
                                                  @Field("event") String event,
                                                  @Field("platform") String platform, @Field("contentLocalTime") String contentLocalTime);

    /**
     * A raw RequestBody is sent as is, with its own media type, bypassing the converter.
     */
    @POST("consultation/reassign")
    Call<ResponseBody> postReassignmentApi(@Body RequestBody reassignRequestBody);

    /**
     * patientId is URL-encoded into the path segment.
     */
    @GET("paytm/transferInfo/{patientId}")
    Call<ResponseBody> getPaytmData(@Path("patientId") String patientId);


    /**
     * Takes a whole URL and sends no fields.
     */
    @POST
    Call<Object> genericPost(@Url String url);

    /**
     * Same request shape as the ResponseBody genericPost below, but the reply goes through the
     * converter as Object.
     */
    @FormUrlEncoded
    @POST
    Call<Object> genericPost_v86(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The file part carries its own name and filename headers, while the RequestBody is added as a
     * part named "name".
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadFile(@Url String url,
                                  @Part MultipartBody.Part file,
                                  @Part("name") RequestBody name);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> genericPost(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The itemNames array is sent as one repeated itemNames field per element, and a null
     * recommendation is omitted.
     */
    @FormUrlEncoded
    @POST("labs/cart")
    Call<ResponseBody> createCart(@Field("patientId") String patientId,
                                  @Field("consultationId") String consultationId,
                                  @Field("prescriptionId") String prescriptionId,
                                  @Field("city") String city,
                                  @Field("isGoldMember") boolean isGoldMember,
                                  @Field("itemNames") String[] itemNames,
                                  @Field("pinCode") String pinCode,
                                  @Field("recommendation") Boolean recommendation);

    @GET("medicines/address/{patientId}")
    Call<AddressMessage> fetchAllAddress(@Path("patientId") String patientId);

    @GET("coupon/list/{patientId}")
    Call<MyCouponsListResponse> getAllCouponLists(@Path("patientId") String patientId);

    /**
     * Single emits the Response even for non-2xx codes; only transport errors reach onError.
     */
    @FormUrlEncoded
    @POST
    Single<Response<ResponseBody>> genericPostSingle(@Url String url, @FieldMap Map<String, String> params);

    @GET
    Single<Response<ResponseBody>> genericGetSingle(@Url String url);

    /**
     * The fixed JSON content type goes with a map body that the converter serializes as an object.
     */
    @Headers({"Content-Type: application/json"})
    @PUT
    Call<ResponseBody> postEvent(@Url String url, @Body Map<String, String> params);

    @POST("lazypay/checkEligibility")
    Call<CheckEligibilityOutput> lazyPayEligibilityCheck(@Body CheckEligabilityInput input);

    @POST("lazypay/initiate")
    Call<InitiatedLazyPayOutPut> initiateLazyPay(@Body InitiatedLazyPayInput input);

    @POST("lazypay/pay")
    Call<PayLazyPayOutPut> payLazyPay(@Body PayLazyPayInput input);

    /**
     * Resending the OTP reuses the PayLazyPayInput body shape.
     */
    @POST("lazypay/resendOtp")
    Call<ResendOTPLazyPayOutPut> resendOtpLazyPay(@Body PayLazyPayInput input);

    @POST("consult/subjectMatterExpert")
    Call<SubjectMatterExpertiseResponse> getSubjectMatterExpertiseDetails(@Body SubjectMatterExpertiseRequestBody request);

    @POST("doctor/checkDoctorAvailability")
    Call<DoctorAvailabilityResponse> getDoctorAvailability(@Body DoctorAvailabilityReq doctorAvailabilityReq);


    @GET("doctor/choiceList")
    Call<DoctorIllusionResponse> getIllusionDoctorList(@Query("topic") String topic);

    @POST("consultation/updateTags")
    Call<ResponseBody> postConsultRatingUpdateTags(@Body RequestBody reassignRequestBody);

    /**
     * This overload and the one-argument searchMedicines hit the same path; since null queries are
     * omitted, passing null for both extra values sends the same request.
     */
    @GET("medicines/search")
    Single<Response<ResponseBody>> searchMedicines(@Query("key") String key, @Query("prePaymentCartId") String prePaymentCartId, @Query("version") String version);

    /**
     * PUT to a whole URL with a map body and no fixed content-type header.
     */
    @PUT
    Call<ResponseBody> consultInitialMsgUpdate(@Url String url, @Body Map<String, String> param);

    @POST
    Call<ResponseBody> genericPostBodyAsJsonObject(@Url String url, @Body JsonObject json);

    @POST("doctor/v1/suggestions")
    Call<DoctorChoiceResponseModel> getDoctorChoice(@Body DoctorChoiceRequestBody doctorChoiceRequestBody);

    /**
     * Path values bind by name, not by position, so doctorId comes first here even though
     * consultationId comes first in the URL.
     */
    @POST("doctor/api/v1/consultations/{consultationId}/doctors/{doctorId}/assign")
    Call<BaseApiResponse> assignNewDoctor(@Path("doctorId") String doctorId, @Path("consultationId") String consultationId, @Body DoctorAssignRequest doctorAssignRequest);


    @POST
    Call<ResponseBody> postPincode(@Url String url, @Body PincodeRequest pinCode);

    /**
     * The field map goes in the form body, and the query map is appended to the given URL.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> genericPostWithQueryParams(@Url String lazypayPayReq, @FieldMap Map<String, String> payParam, @QueryMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST
    Call<OrderDetailsResponse> fetchOrderDetails(@Url String url,  @Field("patientId") String patientId);

    /**
     * The converter fills the public fields of DANetworkResponse from the reply.
     */
    @FormUrlEncoded
    @POST
    Call<DANetworkResponse> postDataToUrl(@Url String url, @FieldMap Map<String, String> map);

    @POST("medicines/addItem")
    Single<Response<ResponseBody>> addItem(@Body AddtoCartItem addtoCartItem);

    @POST("medicines/updateItem")
    Single<Response<ResponseBody>> updateItem(@Body UpdateCartItem addtoCartItem);

    @GET("medicines/search")
    Single<Response<ResponseBody>> searchMedicines(@Query("key") String key);

    /**
     * The leading slash resolves this from the host root, not under the base URL's path.
     */
    @POST("/blood-doner/update/blood-group")
    Call<BloodGroupOutput> submitBloodGroup(@Body BloodGroupInput bloodGroupInput);

    @POST("/blood-doner/request")
    Call<BloodGroupOutput> submitBloodGroupRequest(@Body RequestBloodGroupInput bloodGroupInput);
}
