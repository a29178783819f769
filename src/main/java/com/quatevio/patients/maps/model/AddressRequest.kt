/*
 * Request body for creating an address; only pincode and instruction may be null.
 */
package com.quatevio.patients.maps.model

data class AddressRequest(
    var patientId: String,
    var pincode: Int?,
    var addressLine: String,
    var city: String,
    var state: String,
    var landmark: String,
    var tag: String,
    var instruction: String?,
    var lat: Double,
    var lng: Double,
)
