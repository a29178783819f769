/*
 * Pairs a tag string with a float rating value.
 */
package com.quatevio.patients.app.doctor.models

data class DoctorRatingNew(val tag: String, val rating: Float)
