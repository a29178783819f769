/*
 * Declares Retrofit endpoints for delivery eligibility, saved addresses and live order tracking,
 * and Retrofit generates their implementation at runtime. Most of them return an RxJava Single of
 * the raw Response, so callers see the HTTP status code and an unparsed body.
 */
package com.quatevio.patients.maps.common

import com.quatevio.patients.maps.model.AddressRequest
import com.quatevio.patients.maps.model.EditAddressRequest
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MapsApiInterface {

    @GET("medicines/multipleDeliveryEligibility")
    fun getExpressEligibility(
        @Query(value = "pincode") userPincode: String,
        ):
            Single<Response<ResponseBody>>

    /**
     * A path with a leading slash resolves against the host root and not the base URL's path,
     * unlike the relative paths used here. This method returns a Call, so the caller must execute
     * or enqueue it.
     */
    @GET("/medicines/address")
    fun fetchAllAddress(
        @Path(value = "patientId") patientId: String,
        ):
        Call<Response<ResponseBody>>

    @GET("/medicines/liveOrderTrackingDetails")
    fun getLiveTrackingDetails(
        @Query(value = "patientId") patientId: String,
        @Query(value = "cartId") cartId: String
        ):
        Single<Response<ResponseBody>>

    @POST("medicines/address")
    fun postAddress(
        @Body address: AddressRequest,
        ):
            Single<Response<ResponseBody>>

    @POST("medicines/address/update")
    fun updateAddress(
        @Body address: EditAddressRequest,
        ):
            Single<Response<ResponseBody>>
}
