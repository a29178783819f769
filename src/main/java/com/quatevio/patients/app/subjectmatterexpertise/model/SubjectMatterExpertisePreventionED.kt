/*
 * Gson-bound prevention entry holding a description, id, image link, link and title, all nullable.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

import com.google.gson.annotations.SerializedName

data class SubjectMatterExpertisePreventionED(
    @SerializedName("description")
    var description: String?,
    @SerializedName("id")
    var id: Int?,
    @SerializedName("image_link")
    var imageLink: String?,
    @SerializedName("link")
    var link: Any?,
    @SerializedName("title")
    var title: String?
)
