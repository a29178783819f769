/*
 * Gson-bound reason entry in which the JSON key icon_link maps to iconLink, and every field is
 * nullable.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

import com.google.gson.annotations.SerializedName

data class SubjectMatterExpertiseReasonED(
    @SerializedName("description")
    var description: String?,
    @SerializedName("id")
    var id: Int?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("icon_link")
    var iconLink: String?
)
