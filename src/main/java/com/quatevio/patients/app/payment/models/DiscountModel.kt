/*
 * Holds a discount result that Gson fills from JSON by the annotated keys, so disCount is read
 * from "discount".
 */
package com.quatevio.patients.app.payment.models

import com.google.gson.annotations.SerializedName

/**
 * Only discountedAmount is non-nullable, and only couponValue is var, so it can change after
 * parsing.
 */
data class DiscountModel(
    @field:SerializedName("discount")
    val disCount: Double?,
    @field:SerializedName("maximum")
    val maximum: String?,
    @field:SerializedName("discountedAmount")
    val discountedAmount: Double,
    @field:SerializedName("netPayableAmount")
    val netPayableAmount: Double?,
    @field:SerializedName("success")
    val success: Int?,
    @field:SerializedName("error")
    val error: String?,
    @field:SerializedName("wallet")
    val wallet: Wallet?,
    @field:SerializedName("couponValue")
    var couponValue: String?
)
