/*
 * Carries a header, subtitle lines, IconList entries and bottom text, all non-nullable and read by
 * Gson.
 */
package com.quatevio.patients.app.payment.models

import com.google.gson.annotations.SerializedName

data class GoldRenewalData(
    @SerializedName("bottomString") val bottomString: String,
    @SerializedName("header") val header: String,
    @SerializedName("iconList") val iconList: ArrayList<IconList>,
    @SerializedName("subTitleList") val subTitleList: ArrayList<String>
)
