package com.quatevio.patients.app.newrewards.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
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
) : Parcelable
