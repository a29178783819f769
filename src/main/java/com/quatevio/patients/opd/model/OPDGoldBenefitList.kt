/*
 * Holds one benefit entry's icon URL and text and converts it to and from an Android Parcel and a
 * JSONObject keyed iconUrl and text; OPDGoldBenefit uses the companion's CREATOR and JSON helpers
 * for each element of its benefitList.
 */
package com.quatevio.patients.opd.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class OPDGoldBenefitList(
    var iconUrl: String? = null,
    var text: String? = null
) : Parcelable {
    /**
     * Reads iconUrl before text, the order writeToParcel uses; if either side changed its order,
     * the two fields would swap.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OPDGoldBenefitList> = object : Parcelable.Creator<OPDGoldBenefitList> {
            override fun createFromParcel(parcel: Parcel): OPDGoldBenefitList {
                return OPDGoldBenefitList(parcel)
            }

            override fun newArray(size: Int): Array<OPDGoldBenefitList?> {
                return arrayOfNulls(size)
            }
        }

        fun getJsonFromModelBenefitList(opdGoldBenefitList: OPDGoldBenefitList): JSONObject {

            val jsonObject = JSONObject()
            try {
                // A null field removes its key instead of storing a JSON null, so the output has
                // only the fields that are set.
                jsonObject.put("iconUrl", opdGoldBenefitList.iconUrl)
                jsonObject.put("text", opdGoldBenefitList.text)
            } catch (e: Throwable) {
            }
            return jsonObject
        }

        fun getModelFromJsonBenefitList(obj: JSONObject): OPDGoldBenefitList {

            val benefitItem = OPDGoldBenefitList()

            // Each field is set only when its key is present, so a missing key keeps the null
            // default; any exception is swallowed and the item is returned as filled so far.
            try {
                if (obj.has("iconUrl")) {
                    benefitItem.iconUrl = obj.getString("iconUrl")
                }
                if (obj.has("text")) {
                    benefitItem.text = obj.getString("text")
                }
            } catch (e: Throwable) {
            }
            return benefitItem
        }
    }
}
