/*
 * Gson model for a plan subtitle: an optional icon URL plus styled prefix and suffix texts, all
 * nullable.
 */
package com.quatevio.patients.app.doctorPriceCard.model

import com.google.gson.annotations.SerializedName

data class SubTitleSection(@SerializedName("icon") val iconUrl: String?,
                           @SerializedName("prefix") val prefix: StyledData?,
                           @SerializedName("suffix")val suffix: StyledData?)
