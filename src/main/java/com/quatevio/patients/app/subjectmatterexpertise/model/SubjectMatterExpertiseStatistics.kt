/*
 * Gson-bound statistics subsection that pairs an age group with lists of conditions and habits,
 * plus its own id, title, type string and enable flag.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

import com.google.gson.annotations.SerializedName

data class SubjectMatterExpertiseStatistics(
    @SerializedName("ageGroup")
    var ageGroup: String?,
    @SerializedName("conditionList")
    var conditionList: List<SubjectMatterExpertiseConditions>?,
    @SerializedName("habbitList")
    var habbitList: List<SubjectMatterExpertiseHabits>?,
    @SerializedName("subsection_enable")
    var subsectionEnable: Boolean?,
    @SerializedName("subsectionId")
    var subsectionId: Int?,
    @SerializedName("subsectionTitle")
    var subsectionTitle: String?,
    @SerializedName("subsectionType")
    var subsectionType: String?
)
