/*
 * Pairs a nullable patient id with a nullable coupon code.
 */
package com.quatevio.patients.app.newrewards.model

data class ApplyCouponInput(
    var patientId: String? = null,
    var coupon: String? = null
)
