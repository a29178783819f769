/*
 * Runs three reward requests and returns nothing to the caller. Each result that is delivered is
 * posted to the app event bus as a response object, so subscribers tell outcomes apart by type and
 * flags. Claimed rewards use an Rx Single that runs on the io scheduler, delivers on the main
 * thread and is retried through RetryWithDelay. Applying a coupon and listing coupons use Retrofit
 * enqueue callbacks that turn success, HTTP error and network failure into an event each.
 */
package com.quatevio.patients.app.newrewards.controller

import android.text.TextUtils

import com.quatevio.patients.app.coinsAndRewards.model.MyClaimedRewardListData
import com.quatevio.patients.app.helpers.LocaleHelper
import com.quatevio.patients.app.helpers.RetryWithDelay
import com.quatevio.patients.app.jobs.App
import com.quatevio.patients.app.newrewards.model.ApplyCouponInput
import com.quatevio.patients.app.newrewards.model.ApplyCouponOutput
import com.quatevio.patients.app.newrewards.model.MyCouponsListResponse
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.RestAPIUtilsV2
import com.quatevio.patients.networkService.DANetworkResponse
import com.quatevio.patients.networkService.clients.DARetrofitClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyCouponsController{

    val TAG = "MyCouponsController"


    fun getAllClaimedRewards(patientId: String) {
        // 2 for Hindi, 1 otherwise
        var locale = 1
        // The comparison ignores case, so "HI" also selects locale 2.
        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi", true))
            locale = 2
        RestAPIUtilsV2.getClaimedRewardsList(patientId, locale)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryWithDelay(3, 2))
                .subscribe(object : SingleObserver<DANetworkResponse> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccess(daNetworkResponse: DANetworkResponse) {

                        // Only success == 1 counts. Any other value, for example 2, goes to
                        // onError with the "Response Success 0" message.
                        if (daNetworkResponse.success == 1) {
                            if (!TextUtils.isEmpty(daNetworkResponse.data)) {
                                try {
                                    // The data is first parsed as a JSONObject, so a top-level
                                    // JSON array throws and reaches the catch. It is then
                                    // serialised again and mapped by Gson.
                                    val jsonObject = JSONObject(daNetworkResponse.data)
                                    var data: MyClaimedRewardListData = Gson().fromJson(jsonObject.toString(), MyClaimedRewardListData::class.java)
                                    // Because of observeOn, this post happens on the main thread.
                                    App.getEventBus().post(data)
                                }catch (ex: Exception){
                                    // Parse failures are passed to this observer's own onError,
                                    // the same path as the two failure branches below.
                                    onError(ex)
                                }


                            } else {
                                var throwable: Throwable = Throwable("Response Body Null")
                                onError(throwable)
                            }
                        }  else {
                            var throwable: Throwable = Throwable("Response Success 0")
                            onError(throwable)
                        }

                    }

                    override fun onError(e: Throwable) {


                    }

                })

    }

    /**
     * Posts one ApplyCouponOutput per call. A network failure posts a fresh object with
     * isInternetAvaliable false. A 2xx response posts the body marked successful. Any other status
     * posts the parsed error body, or an empty object if it can't be read.
     */
    fun applyCoupon3(applyCouponInput: ApplyCouponInput) {
        var call = DARetrofitClient.getRewardService().applyCoupon(applyCouponInput)

        call.enqueue(object : Callback<ApplyCouponOutput> {
            override fun onFailure(call: Call<ApplyCouponOutput>, t: Throwable) {
                var item = ApplyCouponOutput()
                item.isInternetAvaliable = false
                App.getEventBus().post(item)
            }

            override fun onResponse(call: Call<ApplyCouponOutput>, response: Response<ApplyCouponOutput>) {
                if (response.isSuccessful) {
                    val responseOut = response.body()
                    // If the body is null, as with an empty response, the flag is skipped and null
                    // is passed to post.
                    responseOut?.isResponseSucessfull = true
                    App.getEventBus().post(responseOut)
                }else {
                    val responseError = response
                    val responseOut = ApplyCouponOutput()
                    val gson = GsonBuilder().create()
                    var mError: ApplyCouponOutput = ApplyCouponOutput()

                    try {
                        if (responseError.errorBody() != null) {
                            // string() consumes the error body, so it can be read only once.
                            // Malformed JSON throws here and falls through to posting the default
                            // responseOut.
                            mError = gson.fromJson(responseError.errorBody()?.string(), ApplyCouponOutput::class.java)
                        }
                        // When there is no error body, the default ApplyCouponOutput created above
                        // is posted.
                        App.getEventBus().post(mError)
                    } catch (e: Exception) {
                        // handle failure to read error
                        App.getEventBus().post(responseOut)
                    }
                }
            }

        })
    }

    /**
     * Posts a MyCouponsListResponse in every outcome: the body on 2xx, otherwise an empty list
     * with false. This means a network failure and an HTTP error reach subscribers as the same
     * event.
     */
    fun getAllCouponLists(patientId:String){
        var call = DARetrofitClient.getRewardService().getAllCouponLists(patientId)


        call.enqueue(object : Callback<MyCouponsListResponse> {
            override fun onFailure(call: Call<MyCouponsListResponse>, t: Throwable) {
                var item = MyCouponsListResponse(emptyList(), false)
                App.getEventBus().post(item)
            }

            override fun onResponse(call: Call<MyCouponsListResponse>, response: Response<MyCouponsListResponse>) {
                if (response.isSuccessful) {
                    // A 2xx response with no body posts null.
                    val responseOut = response.body()
                    App.getEventBus().post(responseOut)
                } else {
                    var item = MyCouponsListResponse(emptyList(), false)
                    App.getEventBus().post(item)
                }
            }

        })
    }
}
