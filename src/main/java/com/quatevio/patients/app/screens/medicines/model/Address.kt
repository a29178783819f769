/*
 * Holds one patient address record, with a nullable landmark and instruction and a nested Location
 * for its coordinates.
 */
package com.quatevio.patients.app.screens.medicines.model

data class Address(
    val id: Int,
    val addressLine: String,
    val city: String,
    val state: String,
    val pincode: Int,
    val landmark: String?,
    val instruction: String?,
    val tag: String,
    val active: Int,
    val location: Location,
    val createdAt: String,
    val updatedAt: String,
    val patientId: Int
)
