/*
 * A Gson-mapped video record in which each field is read from the snake_case JSON key named in its
 * annotation and may be null.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

import com.google.gson.annotations.SerializedName

data class Video(
    @SerializedName("description")
    var description: String?,
    @SerializedName("id")
    var id: Int?,
    @SerializedName("preview_image_link")
    var previewImageLink: String?,
    @SerializedName("video_link")
    var videoLink: String?
)
