/*
 * One patient review, with an integer rating, helpful count and reviewed time as text.
 */
package com.quatevio.patients.app.doctor.models

data class DoctorReview(
    val patientName: String,
    val rating: Int,
    val subtopicText: String,
    val review: String,
    val helpfulCount: Int,
    val reviewedTime: String
)
