/*
 * Groups one order's tracking state: a status list, pickup and delivery details, and an optional
 * eta, runner and cancellation reason.
 */
package com.quatevio.patients.maps.model

import java.io.Serializable

/**
 * Implements Serializable, as do the nested types Runner, Status and PickupDetails.
 */
data class LiveOrderTrackingResponse(
    val orderId: String,
    val eta: Int?,
    val runner: Runner?,
    val cancellationReason :String?,

    val status: List<Status>,
    val pickupDetails: PickupDetails,
    val deliveryDetails: DeliveryDetails
): Serializable
