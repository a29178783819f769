/*
 * One named status entry with an isColored flag.
 */
package com.quatevio.patients.maps.model

import java.io.Serializable

data class Status(
    val name: String,
    val isColored: Boolean
): Serializable
