/*
 * Room table row for one saved address, keyed by a caller-supplied id; the transient isSelected
 * flag is neither stored by Room nor serialized.
 */
package com.quatevio.patients.app.room

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity
data class Address (
    @PrimaryKey
    var id: Long,
    var pincode: Int,
    var addressLine: String,
    var city: String,
    var state: String,
    var landmark: String?,
    var tag: String,
    var latitude: Double,
    var longitude: Double
) : Serializable {
    @Transient
    var isSelected = false
}
