/*
 * Gson model for a plan's validity line, holding optional styled prefix and suffix texts.
 */
package com.quatevio.patients.app.doctorPriceCard.model

import com.google.gson.annotations.SerializedName

data class ValiditySection(@SerializedName("prefix")val prefix: StyledData?,
                           @SerializedName("suffix")val suffix: StyledData?)
