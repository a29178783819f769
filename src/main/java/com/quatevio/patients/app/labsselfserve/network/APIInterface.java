/*
 * Declares Retrofit endpoints, several of which APIClient calls. Each one returns an RxJava 2
 * Observable that makes its HTTP call only when subscribed. A path that starts with a slash
 * resolves against the host root of the Retrofit base URL and drops any path that URL carries. The
 * other paths resolve relative to that path. Request and response bodies go through the Gson
 * converter that APIClient registers.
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
import com.quatevio.patients.app.labsselfserve.models.LabTestsModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartRequestBodyModel;
import com.quatevio.patients.app.labsselfserve.models.PincodeResultModel;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.LabPackageDetailResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIInterface {
    @POST("/cart/delete")
    Observable<MyCartModel> deleteTestFromCart(
            @Body DeleteCartTestItemRequestModel cartModel);

    @POST("/cart/checkout")
    Observable<CartCheckoutResponseModel> checkoutCart(
            @Body CartCheckoutRequestModel cartModel);

    @POST("/coupon/apply")
    Observable<MyCartModel> applyCoupon(
            @Body ApplyCouponRequestModel requestModel);

    @POST("/cart/add")
    Observable<MyCartModel> addItemToCart(
            @Body AddToCartRequestModel cartModel);

    @GET("/servicable/cities/all")
    Observable<CitiesModel> fetchAllCities();

    /**
     * Query values are sent as their string form, and Retrofit leaves a null patientId or screen
     * out of the URL.
     */
    @GET("/pincode/servicable")
    Observable<PincodeResultModel> checkIfPincodeServiceable(
            @Query("pincode") int pincode,
            @Query("patientId") String patientId,
            @Query("screen") String screen);

    /**
     * Form encoding sends patientId as a body field instead of JSON. The path has no leading
     * slash, so it is appended to the base URL's path.
     */
    @FormUrlEncoded
    @POST("admin/getPatientAddress")
    Observable<AddressResponseModel> getAddresses(
            @Field("patientId") int patientId);

    @POST("admin/addPatientAddress")
    Observable<AddressResponseModel> addAddress(
            @Body AddressModel addressModel);

    /**
     * Because the body is wrapped in Response, a non-2xx status arrives through onNext with the
     * raw body and not as an error, so the subscriber has to check the status. The uid argument
     * goes out under the query name patientId.
     */
    @POST("medicines/deleteItem")
    Observable<Response<ResponseBody>> deleteMedicine(
            @Body JsonObject deleteItemToCart,
            @Query(value = "patientId") String uid);

    /**
     * Sends a JSON body and returns the same MyCartModel type as the add, delete and coupon
     * endpoints.
     */
    @POST("/cart/create")
    Observable<MyCartModel> fetchCartDetails(@Body MyCartRequestBodyModel requestBody);

    @GET("/summary/details")
    Observable<LabTestsModel> fetchLabTests(@Query("user") String user, @Query("consultationId") String consultationId);

    @POST("patientsapp/labs/packageData")
    Observable<LabPackageDetailResponse> getLabMultiplePackageList(@Body JsonObject requestBody);

    @POST("patientsapp/labs/categoryDetails")
    Observable<LabPackageDetailResponse> getLabStoreCategory(@Body JsonObject requestBody);
}
