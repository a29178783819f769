/*
 * Carries one testimonial's name and description text as mutable string fields.
 */
package com.quatevio.patients.app.chat

data class TestimonialData(
    var name: String = "",
    var description: String = ""
)
