/*
 * Hospital entry that Gson maps from JSON; Kotlin callers who omit current get false.
 */
package com.quatevio.patients.app.doctor.models

import com.google.gson.annotations.SerializedName

data class HospitalData(
    @SerializedName("hospital") val hospital: String,
    @SerializedName("address") val address: String,
    @SerializedName("logo") val logo: String,
    @SerializedName("current") val current: Boolean = false
)
