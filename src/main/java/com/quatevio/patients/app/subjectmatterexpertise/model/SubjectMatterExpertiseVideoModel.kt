/*
 * A section holding a nullable list of video items, tagged with the videos section ordinal.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

data class SubjectMatterExpertiseVideoModel(val videosList:List<SubjectMatterExpertiseVideoUIModel>?):BaseDataModel(
    SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_VIDEOS.ordinal)
