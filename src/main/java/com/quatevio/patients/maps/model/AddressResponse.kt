/*
 * A stored address with ids, a Location and timestamps. Java serialization of it also needs
 * Location to be Serializable.
 */
package com.quatevio.patients.maps.model

import java.io.Serializable

data class AddressResponse(
    val id: Int,
    val patientId: Int,
    val pincode: Int,
    val addressLine: String,
    val city: String,
    val state: String?,
    val landmark: String?,
    val tag: String,
    val location: Location,
    var instruction: String?,
    val updatedAt: String,
    val createdAt: String
) : Serializable {
}
