/*
 * Pairs an optional text with an optional style string and a fixedHighLight flag.
 */
package com.quatevio.patients.app.doctorPriceCard.model

import com.google.gson.annotations.SerializedName

data class StyledData(
    @SerializedName("fixedHighLight")
    val fixedHighLight: Boolean = false,
    @SerializedName("style")
    val style: String?,
    @SerializedName("text")
    val text: String?
)
