/*
 * Names a pickup place with its address text and lat/long position.
 */
package com.quatevio.patients.maps.model

import java.io.Serializable

data class PickupDetails(
    val name: String,
    val address: String,
    val lat: Double,
    val long: Double
): Serializable
