/*
 * Holds one doctor profile JSON object as an immutable record that Gson fills. Several keys map to
 * properties with different names, such as address to addressList, video to videolink and doctor
 * to doctorId.
 */
package com.quatevio.patients.app.doctor.models

import com.google.gson.annotations.SerializedName

/**
 * Only the three sme_ fields are declared nullable. Gson sets fields by reflection, so a missing
 * key can still leave any other property null despite its non-null type.
 */
data class DoctorLanguageData(
    @SerializedName("language") val language: String,
    @SerializedName("name") val name: String,
    @SerializedName("speciality") val speciality: String,
    @SerializedName("hospitalLogo") val hospitalLogo: String,
    @SerializedName("hospitalName") val hospitalName: String,
    @SerializedName("hospitalTitle") val hospitalTitle: String,
    @SerializedName("address") val addressList: String,
    @SerializedName("education") val educationData: String,
    @SerializedName("services") val services: String,
    @SerializedName("specialization") val specialization: String,
    @SerializedName("awards") val awards: String,
    @SerializedName("languages") val languages: String,
    @SerializedName("membership") val membership: String,
    @SerializedName("video") val videolink: String,
    @SerializedName("doctor") val doctorId: String,
    @SerializedName("department") val department: String,
    @SerializedName("degree") val degree: String,
    @SerializedName("hospital") val hospital: String,
    @SerializedName("image") val image: String,
    @SerializedName("qualification") val qualification: String,
    @SerializedName("experience") val experience: String,
    @SerializedName("sme_topic") val smeTopic: String?,
    @SerializedName("sme_subtopic") val smeSubTopic: String?,
    @SerializedName("sme_language") val smeLanguage: String?,
)
