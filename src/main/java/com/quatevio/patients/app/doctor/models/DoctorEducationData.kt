/*
 * Immutable Gson-mapped record of one education entry, with JSON keys matching the property names.
 */
package com.quatevio.patients.app.doctor.models

import com.google.gson.annotations.SerializedName

/**
 * The start and end values stay raw strings, and no date format is checked.
 */
data class DoctorEducationData(
    @SerializedName("name") val name: String,
    @SerializedName("institute") val institute: String,
    @SerializedName("startedAt") val startedAt: String,
    @SerializedName("endsAt") val endsAt: String
)
