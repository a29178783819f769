/*
 * Coupon list defaulting to empty, plus a flag assuming internet access.
 */
package com.quatevio.patients.app.newrewards.model

data class MyCouponsListResponse(
    val myCoupons: List<MyCouponsItem> = ArrayList(),
    var isInternetAvaliable: Boolean = true
)
