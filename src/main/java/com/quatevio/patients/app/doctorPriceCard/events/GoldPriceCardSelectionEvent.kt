/*
 * Bundles a picked plan with the consultation, message, topic, doctor, button text and card
 * position it came from.
 */
package com.quatevio.patients.app.doctorPriceCard.events

import com.quatevio.patients.app.doctorPriceCard.model.SelectPlanData

/**
 * Every field except position is nullable.
 */
data class GoldPriceCardSelectionEvent(
    val selectPlanData: SelectPlanData?,
    val pricingOptions: String?,
    val consultationId: String?,
    val serverMessageId: String?,
    val topic: String?,
    val doctorId: String?,
    val ctaText: String?,
    val position: Int
)
