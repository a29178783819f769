/*
 * Result fields default to empty strings, success -1, unsuccessful response, internet available.
 */
package com.quatevio.patients.app.newrewards.model

data class ApplyCouponOutput(
    var error: String = "",
    var success: Int = -1,
    var message: String = "",
    var isResponseSucessfull:Boolean= false,
    var isInternetAvaliable:Boolean= true
)
