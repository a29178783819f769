/*
 * Immutable coupon record of nine nullable strings, made Parcelable by hand: writeToParcel writes
 * every field in declaration order and CREATOR rebuilds an item by reading them back positionally.
 */
package com.quatevio.patients.app.newrewards.model

import android.os.Parcel
import android.os.Parcelable

// Written out by hand: the build has no Parcelize compiler plugin.
data class MyCouponsItem(
    val validTill: String? = null,
    val code: String? = null,
    val name: String? = null,
    val discount: String? = null,
    val topic: String? = null,
    val maximum: String? = null,
    val createdAt: String? = null,
    val action: String? = null,
    val serviceType: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings are read back by position, so this order must match the constructor order in
        // createFromParcel.
        listOf(validTill, code, name, discount, topic, maximum, createdAt, action, serviceType).forEach { dest.writeString(it) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MyCouponsItem> {
            // Nine sequential reads fill the constructor arguments in declaration order.
            override fun createFromParcel(source: Parcel) = MyCouponsItem(
                source.readString(), source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<MyCouponsItem>(size)
        }
    }
}
