/*
 * Groups a review list and rating tags with a string count and rating and an integer success
 * value.
 */
package com.quatevio.patients.app.doctor.models

data class DoctorReviews(
    val count: String,
    val rating: String,
    val reviews: ArrayList<DoctorReview>,
    val ratingTags: ArrayList<DoctorRatingNew>,
    val success: Int
)
