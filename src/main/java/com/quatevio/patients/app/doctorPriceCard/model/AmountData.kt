/*
 * Holds the amounts and placeholder text that Gson reads from the JSON keys named in the
 * annotations.
 */
package com.quatevio.patients.app.doctorPriceCard.model

import com.google.gson.annotations.SerializedName

/**
 * placeHolderString is filled from the JSON key placeHolder, not from its own name.
 */
data class AmountData(
    @SerializedName("amount")
    val amount: Int = 0,
    @SerializedName("displayAmount")
    val displayAmount: Int = 0,
    @SerializedName("fakeAmount")
    val fakeAmount: Int = 0,
    @SerializedName("placeHolder")
    val placeHolderString: String?
) {
}
