/*
 * Wraps only an integer position, with no other data attached.
 */
package com.quatevio.patients.app.doctorPriceCard.events

data class PostSelectedPostionEvent (
        val position: Int
)
