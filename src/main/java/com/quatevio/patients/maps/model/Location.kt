/*
 * Holds a position as a type label and a coordinates list of any length.
 */
package com.quatevio.patients.maps.model

import java.io.Serializable

data class Location(
    val type: String,
    val coordinates: List<Double>
): Serializable
