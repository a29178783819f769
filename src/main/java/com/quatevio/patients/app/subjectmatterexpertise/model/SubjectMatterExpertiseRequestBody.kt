/*
 * Request payload that Gson writes as language, topic and subtopic keys, and with Gson's default
 * settings any null value is left out of the output.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

import com.google.gson.annotations.SerializedName

data class SubjectMatterExpertiseRequestBody(
    @SerializedName("language")
    val language: String?,
    @SerializedName("topic")
    val topic: String?,
    @SerializedName("subtopic")
    val subtopic: String?
)
