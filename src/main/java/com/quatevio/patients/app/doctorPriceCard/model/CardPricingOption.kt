/*
 * Groups the benefit sections and the selectable plans that make up one pricing option.
 */
package com.quatevio.patients.app.doctorPriceCard.model

import com.google.gson.annotations.SerializedName

data class CardPricingOption(
    @SerializedName("planDetailOrder")
    val planDetailOrder: ArrayList<BenefitsData>,
    @SerializedName("selectPlanData")
    val selectPlanData: ArrayList<SelectPlanData>
)
