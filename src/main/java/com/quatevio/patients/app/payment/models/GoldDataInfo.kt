/*
 * Holds three Gson-mapped counts, total, used and pending, all kept as strings.
 */
package com.quatevio.patients.app.payment.models

import com.google.gson.annotations.SerializedName

data class GoldDataInfo(
    @SerializedName("total") val total: String,
    @SerializedName("used") val used: String,
    @SerializedName("pending") val pending: String)
