/*
 * Forwards eligibility checks and address creation and updates to MapsApiInterface. It returns the
 * interface's Single unchanged, so callers choose the schedulers and when to subscribe.
 */
package com.quatevio.patients.maps.common

import com.quatevio.patients.maps.model.AddressRequest
import com.quatevio.patients.maps.model.EditAddressRequest
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body

class MyRepository constructor(private val mapsApiInterface: MapsApiInterface) {

    fun checkExpressEligibility(pincode: String): Single<Response<ResponseBody>> {
        return mapsApiInterface.getExpressEligibility(pincode)
    }

    /**
     * Retrofit's Single is cold, so nothing is sent until the returned Single is subscribed to.
     */
    fun postAddress(@Body address: AddressRequest): Single<Response<ResponseBody>> {
        return mapsApiInterface.postAddress(address)
    }

    fun updateAddress(@Body address: EditAddressRequest):Single<Response<ResponseBody>>{
        return mapsApiInterface.updateAddress(address)
    }
}
