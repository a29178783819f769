/*
 * Runs medicine search, add-to-cart and cart-update requests through the repository and publishes
 * each outcome into its own LiveData as loading, success or error. Every request subscribes on the
 * IO scheduler, delivers results on the main thread, and keeps its subscription in one
 * CompositeDisposable that onCleared empties and disposes. A response counts as success only when
 * its HTTP code is exactly 200. Recent search terms are stored as one JSON string array in the
 * activity's private preferences, and the two recent-item methods read and rewrite that array
 * whole. The observable flags and counters hold view state for data binding.
 */
package com.quatevio.patients.app.medicineSearchModule.viewModel

import android.app.Activity
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quatevio.patients.app.medicineSearchModule.MedicineSearchRepository
import com.quatevio.patients.app.medicineSearchModule.model.AddtoCartItem
import com.quatevio.patients.app.medicineSearchModule.model.ApiResponse
import com.quatevio.patients.app.medicineSearchModule.model.UpdateCartItem
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class MedicineSearchViewModel(myRepository: MedicineSearchRepository) : ViewModel() {
    private var repository = myRepository
    /**
     * Holds every request subscription so that onCleared can cancel any request still in flight.
     */
    private val disposables = CompositeDisposable()
    /**
     * The three result LiveData are public and mutable, and the getters below return these same
     * instances.
     */
    val addToCartResult = MutableLiveData<ApiResponse<ResponseBody>>()
    val updateCartResult = MutableLiveData<ApiResponse<ResponseBody>>()
    val searchResult = MutableLiveData<ApiResponse<ResponseBody>>()

    fun getAddToCartResultData(): MutableLiveData<ApiResponse<ResponseBody>> {
        return addToCartResult
    }

    fun getsearchResultData(): MutableLiveData<ApiResponse<ResponseBody>> {
        return searchResult
    }

    fun getupdateCartResultData(): MutableLiveData<ApiResponse<ResponseBody>> {
        return updateCartResult
    }

    val emptyStateVisible = ObservableBoolean(false)
    fun getemptyStateVisibleData(): ObservableBoolean {
        return emptyStateVisible
    }

    val listVisible = ObservableBoolean(true)
    fun getlistVisibleData(): ObservableBoolean {
        return listVisible
    }

    val recentItemsVisible = ObservableBoolean(true)
    fun getrecentItemsVisibleData(): ObservableBoolean {
        return recentItemsVisible
    }

    val cartButtonEnabled = ObservableBoolean(false)
    fun getcartButtonEnabledData(): ObservableBoolean {
        return cartButtonEnabled
    }

    val addButtonEnabled = ObservableBoolean(false)
    fun getaddButtonEnabledData(): ObservableBoolean {
        return addButtonEnabled
    }

    /**
     * Unlike the other state fields this one is private, so binding can reach it only through
     * getitemCountData.
     */
    private val itemCount = ObservableInt()
    fun getitemCountData(): ObservableInt {
        return itemCount
    }

    val selectedItemPosition = ObservableInt()

    fun getRecentItems(activity: Activity): ArrayList<String> {
        // getPreferences is scoped to the given activity, so terms saved from one activity are not
        // read back from another.
        val prefs = activity.getPreferences(Context.MODE_PRIVATE)
        // An empty JSON array is the default, so the first read parses cleanly to an empty list.
        val json = prefs.getString("RECENT_ITEMS", "[]")
        val gson = Gson()
        val savedItems: Array<String> = gson.fromJson(json, Array<String>::class.java)
        // The list keeps the stored order, oldest first, because saveRecentItem appends new terms
        // at the end.
        return savedItems.toCollection(ArrayList())
    }

    fun saveRecentItem(activity: Activity, recentItem: String) {
        val list: ArrayList<String> = getRecentItems(activity)
        // A term that is already present is ignored outright, so searching it again does not move
        // it to the newest position.
        if (list.contains(recentItem)) return
        // Keep at most five recent items, dropping the oldest
        if (list.size > 4) {
            // Index 0 is the oldest term, so [a, b, c, d, e] plus f becomes [b, c, d, e, f].
            list.removeAt(0)
        }
        list.add(recentItem)
        val prefs = activity.getPreferences(Context.MODE_PRIVATE)
        val editor = prefs.edit()
        val gson = Gson()
        val json = gson.toJson(list)
        // The whole list is rewritten under the same key, and apply writes it to disk
        // asynchronously.
        editor.putString("RECENT_ITEMS", json)
        editor.apply()
    }

    /**
     * prePaymentCartId may be null and is forwarded unchanged, together with the fixed "v2"
     * argument.
     */
    fun search(key: String, prePaymentCartId: String?) {
        disposables.add(
            repository.searchMedicines(key,prePaymentCartId,"v2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { searchResult.value = ApiResponse.loading() }
                .subscribe(
                    { response ->
                        if(response.code()==200){
                            searchResult.value = ApiResponse.success(response.body())
                        }else{
                            // Every status other than 200 becomes the same generic error,
                            // including other 2xx codes, and the status code and body are not
                            // passed on.
                            searchResult.value = ApiResponse.error(Throwable("something went wrong"))
                        }
                    },
                    { throwable ->
                        searchResult.value = ApiResponse.error(throwable)
                    }
                ))
    }

    /**
     * Follows the same flow as search: loading is set on subscribe, success only on code 200, and
     * a thrown failure is passed through as the error.
     */
    fun updateCartItem(item: UpdateCartItem) {
        disposables.add(
            repository.updateCartItem(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { updateCartResult.value = ApiResponse.loading() }
                .subscribe(
                    { response ->
                        if(response.code()==200){
                            updateCartResult.value = ApiResponse.success(response.body())
                        }else{
                            updateCartResult.value = ApiResponse.error(Throwable("something went wrong"))
                        }
                    },
                    { throwable ->
                        updateCartResult.value = ApiResponse.error(throwable)
                    }
                ))
    }

    /**
     * Publishes only into addToCartResult, so observers of the search and update results see
     * nothing from this call.
     */
    fun addToCart(item: AddtoCartItem) {
        disposables.add(
            repository.addItemToCart(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { addToCartResult.value = ApiResponse.loading() }
                .subscribe(
                    { response ->
                        if(response.code()==200){
                            addToCartResult.value = ApiResponse.success(response.body())
                        }else{
                            addToCartResult.value = ApiResponse.error(Throwable("something went wrong"))
                        }
                    },
                    { throwable ->
                        addToCartResult.value = ApiResponse.error(throwable)
                    }
                ))
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing cancels pending requests, and disposing afterwards makes the container dispose
        // anything added later straight away.
        disposables.clear()
        disposables.dispose()
    }
}
