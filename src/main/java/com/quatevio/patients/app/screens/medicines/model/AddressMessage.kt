/*
 * Wraps a list of Address records under a single message field.
 */
package com.quatevio.patients.app.screens.medicines.model

data class AddressMessage(
    val message: List<Address>
)
