/*
 * Holds the sections list that Gson fills from the sections key and exposes through a getter; it
 * stays null when the key is missing.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

import com.google.gson.annotations.SerializedName

data class SubjectMatterExpert(
        @SerializedName("sections")
    private var sections : List<SubjectMatterExpertiseSections>? = null
)   {

    fun getSections() : List<SubjectMatterExpertiseSections>?
    {
        return  sections
    }
}
