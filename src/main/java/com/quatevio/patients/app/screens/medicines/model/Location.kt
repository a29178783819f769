/*
 * Pairs a type string with a list of coordinate numbers.
 */
package com.quatevio.patients.app.screens.medicines.model

data class Location(
    val type: String,
    val coordinates: List<Double>
)
