/*
 * Doctor rating summary that Gson maps from the JSON keys count, average and rating, all kept as
 * strings.
 */
package com.quatevio.patients.app.doctor.models

import com.google.gson.annotations.SerializedName

data class DoctorProfileRating(@SerializedName("count") val count: String,
                               @SerializedName("average") val average: String,
                               @SerializedName("rating") val rating: String)
