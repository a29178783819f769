/*
 * Holds a mutable list of testimonial entries under a single testimonial field.
 */
package com.quatevio.patients.app.chat

import java.util.ArrayList

data class TesimonialObj(
    var testimonial: ArrayList<TestimonialData>
)
