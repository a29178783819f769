/*
 * Holds a banner's text and subtext and moves them either through an Android Parcel or through a
 * JSONObject keyed text and subtext; OPDGoldBenefit uses the companion's CREATOR and JSON helpers
 * for each of its banner entries.
 */
package com.quatevio.patients.opd.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class OPDBannerText(
    var text: String? = null,
    var subtext: String? = null
) : Parcelable {
    /**
     * Reads text before subtext, the order writeToParcel writes them; either may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(subtext)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OPDBannerText> = object : Parcelable.Creator<OPDBannerText> {
            override fun createFromParcel(parcel: Parcel): OPDBannerText {
                return OPDBannerText(parcel)
            }

            override fun newArray(size: Int): Array<OPDBannerText?> {
                return arrayOfNulls(size)
            }
        }

        fun getJsonFromModelBannerText(opdBannerText: OPDBannerText): JSONObject {

            val jsonObject = JSONObject()
            try {
                // JSONObject.put with a null value removes the key, so a null field leaves no key
                // in the output.
                jsonObject.put("text", opdBannerText.text)
                jsonObject.put("subtext", opdBannerText.subtext)
            } catch (e: Throwable) {
            }
            return jsonObject
        }

        fun getModelFromJsonBannerText(obj: JSONObject): OPDBannerText {

            val opdBannerText = OPDBannerText()

            // A field is set only when its key is present, so a missing key keeps the null
            // default; any exception is swallowed and the object is returned as filled so far.
            try {
                if (obj.has("text")) {
                    opdBannerText.text = obj.getString("text")
                }

                if (obj.has("subtext")) {
                    opdBannerText.subtext = obj.getString("subtext")
                }
            } catch (e: Throwable) {
            }

            return opdBannerText
        }
    }
}
