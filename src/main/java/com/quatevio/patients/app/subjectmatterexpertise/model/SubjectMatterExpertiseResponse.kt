/*
 * Top-level response holding the subjectMatterExpert payload and an integer success value, both
 * nullable.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

import com.google.gson.annotations.SerializedName

data class SubjectMatterExpertiseResponse(
    @SerializedName("subjectMatterExpert")
    var subjectMatterExpert: SubjectMatterExpert?,
    @SerializedName("success")
    var success: Int?
)
