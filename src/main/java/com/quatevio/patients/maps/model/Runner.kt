/*
 * Holds a runner's name, phone number and lat/long position.
 */
package com.quatevio.patients.maps.model

import java.io.Serializable

data class Runner(
    val name: String,
    val phoneNumber: String,
    val lat: Double,
    val long: Double
): Serializable
