/*
 * Passes medicine search and cart add and update calls straight through to the Retrofit service,
 * returning each as a Single of the raw HTTP response so callers read status and body themselves;
 * it keeps no state and does no mapping.
 */
package com.quatevio.patients.app.medicineSearchModule

import com.quatevio.patients.app.medicineSearchModule.model.AddtoCartItem
import com.quatevio.patients.app.medicineSearchModule.model.UpdateCartItem
import com.quatevio.patients.networkService.DARetrofitService
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

class MedicineSearchRepository(private val daRetrofitService: DARetrofitService) {

    /**
     * prePaymentCartId may be null when no cart exists yet and is forwarded unchanged with the key
     * and version.
     */
    fun searchMedicines(key: String, prePaymentCartId: String?, version: String): Single<Response<ResponseBody>> {
        return daRetrofitService.searchMedicines(key, prePaymentCartId, version)
    }

    fun addItemToCart(item: AddtoCartItem) :
            Single<Response<ResponseBody>> {
        return daRetrofitService.addItem(item)
    }

    fun updateCartItem(item: UpdateCartItem) :
            Single<Response<ResponseBody>> {
        return daRetrofitService.updateItem(item)
    }

}
