/*
 * Serializable holder for a delivery name, address text and latitude and longitude coordinates.
 */
package com.quatevio.patients.maps.model

import java.io.Serializable

data class DeliveryDetails (val name : String,
                            val address : String,
                            val lat : Double,
                            val long : Double
):Serializable
