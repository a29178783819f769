/*
 * Receives a discount result, stamps the coupon's code onto it and posts it to the view model's
 * discount LiveData.
 */
package com.quatevio.patients.app.payment.viewmodel

import com.quatevio.patients.app.objects.Coupon
import com.quatevio.patients.app.payment.models.DiscountModel

class ApplyCouponCallback : ResultCallBack<DiscountModel?> {
    /**
     * Both lateinit fields must be set before onSuccess runs, or it throws.
     */
    lateinit var coupon: Coupon
    lateinit var viewModel: PaymentScreenViewModel
    override fun onSuccess(result: DiscountModel?) {
        // A null result skips this step but is still posted.
        result?.couponValue = coupon.code
        viewModel.discountLiveData.setValue(result)
    }
    override fun onFailure(message: String?) {
    }
}
