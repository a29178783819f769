/*
 * Holds a heading and its list of text lines, read from JSON.
 */
package com.quatevio.patients.app.doctorPriceCard.model

import com.google.gson.annotations.SerializedName

/**
 * header is filled from the JSON key heading.
 */
data class BenefitsData(
    @SerializedName("elementList")
    val elementList: ArrayList<String>,
    @SerializedName("heading")
    val header: String
)
