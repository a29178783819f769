/*
 * Carries an address edit, keyed by addrId and patientId, with lat and lng coordinates.
 */
package com.quatevio.patients.maps.model

/**
 * All fields are var; only pincode and instruction may be null.
 */
data class EditAddressRequest(
    var addrId:Long,
    var patientId:String,
    var pincode :Int?,
    var addressLine :String,
    var city :String,
    var state :String,
    var landmark :String,
    var tag :String,
    var instruction :String?,
    var lat :Double,
    var lng :Double)
