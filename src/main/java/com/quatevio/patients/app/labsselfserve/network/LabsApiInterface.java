/*
 * Declares the single form-encoded endpoint that LabsApiClient.createCart2 calls. Its relative
 * labs/cart path is appended to the base URL that LabsApiClient sets.
 */
package com.quatevio.patients.app.labsselfserve.network;

import com.quatevio.patients.app.labsselfserve.models.MyCartResponseModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LabsApiInterface {
    /**
     * Retrofit writes the boolean as true or false, expands the array into one repeated field per
     * element, and skips null String or Boolean values.
     */
    @FormUrlEncoded
    @POST("labs/cart")
    Observable<MyCartResponseModel> createCart(@Field("patientId") String patientId,
                                               @Field("consultationId") String consultationId,
                                               @Field("prescriptionId") String prescriptionId,
                                               @Field("city") String city,
                                               @Field("isGoldMember") boolean isGoldMember,
                                               @Field("itemNames") String[] itemNames,
                                               @Field("pinCode") String pinCode,
                                               @Field("recommendation") Boolean recommendation);
}
