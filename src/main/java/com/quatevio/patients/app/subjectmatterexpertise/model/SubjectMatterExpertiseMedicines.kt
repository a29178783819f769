/*
 * Gson maps the JSON keys id, image_link and title onto these nullable medicine fields, and keys
 * missing from the JSON leave their fields null.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

import com.google.gson.annotations.SerializedName

data class SubjectMatterExpertiseMedicines(
    @SerializedName("id")
    var id: Int?,
    @SerializedName("image_link")
    var imageLink: String?,
    @SerializedName("title")
    var title: String?
)
