/*
 * Pairs a Doctor with an optional DoctorRating that defaults to null.
 */
package com.quatevio.patients.app.doctor.models

import com.quatevio.patients.app.objects.Doctor

data class DoctorData(val doctor: Doctor, val DoctorRating: DoctorRating? = null)
