/*
 * Carries a gold offer's title, actual and discounted price strings, and optional lists of banner
 * texts and benefit items, converting between this object, an Android Parcel and a JSONObject.
 * Both paths hand each list element to OPDBannerText or OPDGoldBenefitList, and both keep a null
 * list distinct from an empty one. Errors in the JSON paths never propagate: the caller gets
 * whatever was built before the failure.
 */
package com.quatevio.patients.opd.model

import android.os.Parcel
import android.os.Parcelable
import com.quatevio.patients.common.Lg
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OPDGoldBenefit(
    var goldTitle: String? = null,
    var actualPrice: String? = null,
    var discountedPrice: String? = null,
    var bannerText: ArrayList<OPDBannerText>? = null,
    var benefitList: ArrayList<OPDGoldBenefitList>? = null
) : Parcelable {

    /**
     * Reads the three strings and then the two lists in the order writeToParcel writes them;
     * createTypedArrayList gives null for a list written as null, so both null and empty lists
     * survive the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(OPDBannerText.CREATOR),
        parcel.createTypedArrayList(OPDGoldBenefitList.CREATOR)
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goldTitle)
        parcel.writeString(actualPrice)
        parcel.writeString(discountedPrice)
        parcel.writeTypedList(bannerText)
        parcel.writeTypedList(benefitList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OPDGoldBenefit> = object : Parcelable.Creator<OPDGoldBenefit> {
            override fun createFromParcel(parcel: Parcel): OPDGoldBenefit {
                return OPDGoldBenefit(parcel)
            }

            override fun newArray(size: Int): Array<OPDGoldBenefit?> {
                return arrayOfNulls(size)
            }
        }

        fun getJsonFromModel(opdNonGoldBenefit: OPDGoldBenefit): JSONObject {

            val jsonObject = JSONObject()
            try {
                // JSONObject.put drops a key whose value is null, so null string fields are absent
                // from the output and come back null from getModelFromJson.
                jsonObject.put("goldTitle", opdNonGoldBenefit.goldTitle)
                jsonObject.put("actualPrice", opdNonGoldBenefit.actualPrice)
                jsonObject.put("discountedPrice", opdNonGoldBenefit.discountedPrice)

                val bannerTextJsonArray = JSONArray()
                // A null bannerText is left out of the result.
                for (opdBannerText in opdNonGoldBenefit.bannerText.orEmpty()) {
                    bannerTextJsonArray.put(OPDBannerText.getJsonFromModelBannerText(opdBannerText!!))
                }
                if (opdNonGoldBenefit.bannerText != null) {
                    jsonObject.put("bannerText", bannerTextJsonArray)
                }

                val benefitListJsonArray = JSONArray()
                // A null benefitList is left out of the result, which has no benefitList key.
                for (opdGoldBenefitList in opdNonGoldBenefit.benefitList.orEmpty()) {
                    benefitListJsonArray.put(OPDGoldBenefitList.getJsonFromModelBenefitList(opdGoldBenefitList!!))
                }
                if (opdNonGoldBenefit.benefitList != null) {
                    jsonObject.put("benefitList", benefitListJsonArray)
                }
            } catch (e: Throwable) {
            }
            // If an exception occurs midway, the object holds only the keys put before it.
            return jsonObject
        }

        fun getModelFromJson(obj: JSONObject): OPDGoldBenefit {

            val opdNonGoldBenefit = OPDGoldBenefit()
            try {
                if (obj.has("goldTitle")) {
                    opdNonGoldBenefit.goldTitle = obj.getString("goldTitle")
                }
                if (obj.has("actualPrice")) {
                    opdNonGoldBenefit.actualPrice = obj.getString("actualPrice")
                }
                if (obj.has("discountedPrice")) {
                    opdNonGoldBenefit.discountedPrice = obj.getString("discountedPrice")
                }

                // The list is created before the array is read, so a key holding [] gives an empty
                // list, while an absent key leaves the field null.
                if (obj.has("bannerText")) {
                    opdNonGoldBenefit.bannerText = ArrayList<OPDBannerText>()
                    // getJSONArray throws JSONException when the value isn't an array, which ends
                    // all further reading. For example, goldTitle G, bannerText x and benefitList
                    // [] give goldTitle G, an empty bannerText and a null benefitList.
                    val bannerTextJsonArray = obj.getJSONArray("bannerText")
                    if (bannerTextJsonArray != null) {
                        for (index in 0 until bannerTextJsonArray.length()) {
                            // If an element isn't an object, getJSONObject throws, and the list
                            // keeps only the elements before it.
                            opdNonGoldBenefit.bannerText?.add(OPDBannerText.getModelFromJsonBannerText(bannerTextJsonArray.getJSONObject(index)))
                        }
                    }
                }

                if (obj.has("benefitList")) {
                    opdNonGoldBenefit.benefitList = ArrayList<OPDGoldBenefitList>()
                    val benefitListJsonArray = obj.getJSONArray("benefitList")
                    if (benefitListJsonArray != null) {
                        for (index in 0 until benefitListJsonArray.length()) {
                            opdNonGoldBenefit.benefitList?.add(OPDGoldBenefitList.getModelFromJsonBenefitList(benefitListJsonArray.getJSONObject(index)))
                        }
                    }
                }

            } catch (e: JSONException) {
                // Only JSON errors are logged, and any other Throwable is dropped silently; either
                // way the partly filled object is returned.
                Lg.d(e)
            } catch (e: Throwable) {
            }
            return opdNonGoldBenefit
        }
    }
}
