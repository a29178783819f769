/*
 * Describes one selectable plan: its amounts, coupon settings, package identity, title, optional
 * subtitle and validity sections, and a priority number.
 */
package com.quatevio.patients.app.doctorPriceCard.model

import com.google.gson.annotations.SerializedName

/**
 * The coupon code, default-selected flag and package fields are var, so they can be changed after
 * parsing while the others stay fixed.
 */
data class SelectPlanData(
    @SerializedName("amountData")
    val amountData: AmountData,
    @SerializedName("autoApplyCoupon")
    val autoApplyCoupon: Boolean = false,
    @SerializedName("autoApplyCouponCode")
    var autoApplyCouponCode: String?,
    @SerializedName("defaultSelected")
    var defaultSelected: Boolean = false,
    @SerializedName("packageId")
    var packageId: String = "",
    @SerializedName("packageName")
    var packageName: String?,
    @SerializedName("packageType")
    var packageType: String?,
    @SerializedName("subTitleSection")
    val subTitleSection: SubTitleSection?,
    @SerializedName("title")
    val title: String,
    @SerializedName("validitySection")
    val validitySection: ValiditySection?,
    @SerializedName("priority")
    val priority: Int
)
