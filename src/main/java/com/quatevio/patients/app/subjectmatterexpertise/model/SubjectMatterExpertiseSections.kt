/*
 * Describes one response section with an id, a title, a type string and an enable flag, plus
 * separate nullable lists for medicines, preventions, reasons, statistics, tests and videos, so
 * which lists are filled depends on the JSON received.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

import com.google.gson.annotations.SerializedName

data class SubjectMatterExpertiseSections(
    @SerializedName("medicines")
    var medicines: List<SubjectMatterExpertiseMedicines>?,
    @SerializedName("preventions")
    var preventions: List<SubjectMatterExpertisePreventionED>?,
    @SerializedName("reasons")
    var reasons: List<SubjectMatterExpertiseReasonED>?,
    @SerializedName("section_enable")
    var sectionEnable: Boolean?,
    @SerializedName("sectionId")
    var sectionId: Int?,
    @SerializedName("sectionTitle")
    var sectionTitle: String?,
    @SerializedName("sectionType")
    var sectionType: String?,
    @SerializedName("statistics")
    var statistics: List<SubjectMatterExpertiseStatistics>?,
    @SerializedName("tests")
    var tests: List<SubjectMatterExpertiseTests>?,
    @SerializedName("videos")
    var videos: List<com.quatevio.patients.app.subjectmatterexpertise.model.Video>?
)
