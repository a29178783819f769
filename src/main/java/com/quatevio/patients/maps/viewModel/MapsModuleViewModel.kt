/*
 * Holds address-screen state as LiveData and runs repository and Room calls through RxJava. Each
 * action subscribes on the io scheduler, delivers results on the Android main thread, and
 * registers its subscription in one CompositeDisposable that onCleared disposes. Network actions
 * publish loading at subscription, then success only for HTTP 200 and error otherwise. Database
 * writes report completion by setting dbSaveState to 1. Most getters hand out the mutable objects
 * themselves.
 */
package com.quatevio.patients.maps.viewModel

import android.location.Address
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quatevio.patients.app.room.AddressDb
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.maps.common.ApiResponse
import com.quatevio.patients.maps.common.MyRepository
import com.quatevio.patients.maps.model.AddressRequest
import com.quatevio.patients.maps.model.EditAddressRequest
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class MapsModuleViewModel(private val myRepository: MyRepository) : ViewModel() {

    private val saveResult = MutableLiveData<ApiResponse<ResponseBody>>()
    private val editResult = MutableLiveData<ApiResponse<ResponseBody>>()
    /**
     * Owns every subscription started here, so clearing it in onCleared stops results from
     * arriving after the view model is gone.
     */
    private val disposables = CompositeDisposable()
    private val trackingResult = MutableLiveData<ApiResponse<ResponseBody>>()
    /**
     * Only ever set to 1 here, after a successful insert or update.
     */
    private val dbSaveState = MutableLiveData<Int>()
    private val expressEligible = MutableLiveData<Boolean>()
    private val currentAddress = MutableLiveData<Address>()
    public fun editAddress(address : EditAddressRequest){
        disposables.add(
            myRepository.updateAddress(address).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).doOnSubscribe {
                    // doOnSubscribe fires on the calling thread as subscription begins, so setting
                    // value here expects editAddress to be called from the main thread.
                    editResult.value = ApiResponse.loading()
            }.subscribe(
                {
                    // Only exactly 200 counts as success; for example, 201 or 204 becomes an error
                    // with a fixed message and the body is dropped.
                    if (it.code() == 200) {
                        editResult.value = ApiResponse.success(it.body())

                    } else {
                        editResult.value = ApiResponse.error(Throwable("something went wrong"))

                    }

                },
                {
                    // Transport or parsing failures arrive here with their original Throwable,
                    // unlike non-200 responses.
                    editResult.value = ApiResponse.error(it)
                }
            )
        )
    }
    public  fun checkExpressEligibility(pincode : String){
        disposables.add(
            myRepository.checkExpressEligibility(pincode).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).doOnSubscribe {
            }.subscribe(
                {
                    // Eligibility is a plain boolean: true only for HTTP 200, false for any other
                    // code or failure, and no loading state is published.
                    if (it.code() == 200) {
                        expressEligible.value = true

                    } else {
                        expressEligible.value = false

                    }

                },
                {
                    expressEligible.value = false
                }
            )
        )
    }

    /**
     * Same flow as editAddress, but it publishes to saveResult.
     */
    public fun saveAddress(address : AddressRequest){
        disposables.add(
            myRepository.postAddress(address).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).doOnSubscribe {
                saveResult.value = ApiResponse.loading()
            }.subscribe(
                {
                    if (it.code() == 200) {
                        saveResult.value = ApiResponse.success(it.body())

                    } else {
                         saveResult.value = ApiResponse.error(Throwable("something went wrong"))

                    }

                },
                {
                    saveResult.value = ApiResponse.error(it)
                }
            )
        )

        }

    fun saveAddressInDb(address : com.quatevio.patients.app.room.Address){
        disposables?.add(
            Single.fromCallable {
                // subscribeOn keeps this Room write on the io scheduler, off the main thread, and
                // buildDatabase is called again on every save.
                AddressDb.buildDatabase(ApplicationValues.context)?.getAddressDao()?.insert(address)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        dbSaveState.value = 1
                    },
                    {

                    })
        )
    }

    /**
     * Mirrors saveAddressInDb with update instead of insert and reports through the same
     * dbSaveState, so observers cannot tell which write finished.
     */
    fun updateAddressInDb(address : com.quatevio.patients.app.room.Address){
        disposables?.add(
            Single.fromCallable {
                AddressDb.buildDatabase(ApplicationValues.context)?.getAddressDao()?.update(address)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        dbSaveState.value = 1
                    },
                    {

                    })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // clear() drops current subscriptions, and dispose() then makes the container dispose
        // anything added later right away.
        disposables.clear()
        disposables.dispose()
    }

    public fun getEditResult() : MutableLiveData<ApiResponse<ResponseBody>>{
        return editResult
    }

    /**
     * Returns the same editResult instance as getEditResult, so observers of either see identical
     * updates.
     */
    public fun getEditAddressResult() : MutableLiveData<ApiResponse<ResponseBody>>{
        return editResult
    }

    public fun getTrackingResult() : MutableLiveData<ApiResponse<ResponseBody>>{
        return trackingResult
    }

    public fun getDbSaveState() : MutableLiveData<Int>{
        return dbSaveState
    }
    public fun getSaveResult() : MutableLiveData<ApiResponse<ResponseBody>>{
        return saveResult
    }

    /**
     * Returns the same saveResult instance as getSaveResult.
     */
    public fun getSaveAddressResult() : MutableLiveData<ApiResponse<ResponseBody>>{
        return saveResult
    }

    /**
     * Only this getter exposes a read-only LiveData type, so writes go through setCurrentAddress.
     */
    public fun getCurrentAddress() : LiveData<Address>{
        return currentAddress
    }

    public fun getExpressEligible() : MutableLiveData<Boolean>{
        return expressEligible
    }


    /**
     * Uses value rather than postValue, so it must be called on the main thread.
     */
    public fun setCurrentAddress(address: Address){
        currentAddress.value = address
    }



}
