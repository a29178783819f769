/*
 * Holds a user's last payment details, with Gson field names for JSON and Parcelable support so it
 * can travel between Android components. GoldViewModel parses amount and couponDiscountAmount,
 * which are strings, to whole numbers; every field has a default used when a value is not
 * supplied.
 */
package com.quatevio.patients.app.gold.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LastPaidAmountModel(

        @SerializedName("displayUpsell")
        val displayUpsell: Boolean = false,

        @SerializedName("amount")
        val amount: String? = "999",

        @SerializedName("discountAmount")
        val discountAmount: Int? = 0,

        @SerializedName("couponDiscountAmount")
        val couponDiscountAmount: String? = "0",

        @SerializedName("discountString")
        val discountString: String? = "",

        @SerializedName("subTitle")
        val subTitle: String? = "",

        @SerializedName("minimumConsultationCount")
        val minimumConsultationCount: Int? = 0,

        @SerializedName("autoApplyCoupon")
        val autoApplyCoupon: Boolean = false,

        @SerializedName("autoApplyCouponCode")
        val autoApplyCouponCode: String? = ""

) : Parcelable {
        /**
         * Reads the fields in exactly the order writeToParcel writes them, so a new field must go
         * in the same position in both.
         */
        constructor(parcel: Parcel) : this(
                parcel.readByte() != 0.toByte(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readByte() != 0.toByte(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Booleans are written as one byte, 1 for true and 0 for false.
                parcel.writeByte(if (displayUpsell) 1 else 0)
                parcel.writeString(amount)
                // writeValue is used for the nullable Ints so that a null is read back as null
                // instead of 0.
                parcel.writeValue(discountAmount)
                parcel.writeString(couponDiscountAmount)
                parcel.writeString(discountString)
                parcel.writeString(subTitle)
                parcel.writeValue(minimumConsultationCount)
                parcel.writeByte(if (autoApplyCoupon) 1 else 0)
                parcel.writeString(autoApplyCouponCode)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Android looks for a static field named CREATOR, and naming the companion object CREATOR
         * provides it.
         */
        companion object CREATOR : Parcelable.Creator<LastPaidAmountModel> {
                override fun createFromParcel(parcel: Parcel): LastPaidAmountModel {
                        return LastPaidAmountModel(parcel)
                }

                override fun newArray(size: Int): Array<LastPaidAmountModel?> {
                        return arrayOfNulls(size)
                }
        }
}
