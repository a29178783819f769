/*
 * Describes a package by id, subscription type, text and path, with count nesting its total, used
 * and pending strings.
 */
package com.quatevio.patients.app.payment.models

import com.google.gson.annotations.SerializedName

data class PackageData(
    @SerializedName("packageId") val packageId: String,
    @SerializedName("subscriptionType") val subscriptionType: String,
    @SerializedName("count") val count: GoldDataInfo,
    @SerializedName("text") val text: String,
    @SerializedName("path") val path: String)
