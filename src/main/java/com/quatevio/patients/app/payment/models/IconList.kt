/*
 * Maps JSON keys onto differently named properties: "iconTag" fills icon and "iconString" fills
 * text.
 */
package com.quatevio.patients.app.payment.models

import com.google.gson.annotations.SerializedName

data class IconList(@SerializedName("iconTag") val icon: String,
                    @SerializedName("identifier") val identifier: String,
                    @SerializedName("iconString") val text: String)
