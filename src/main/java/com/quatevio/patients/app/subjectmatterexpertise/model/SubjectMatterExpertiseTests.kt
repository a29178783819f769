/*
 * Gson-bound test entry with a nullable id and title, read from JSON keys of the same names.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

import com.google.gson.annotations.SerializedName

data class SubjectMatterExpertiseTests(
    @SerializedName("id")
    var id: Int?, @SerializedName("title") var title: String?
)
