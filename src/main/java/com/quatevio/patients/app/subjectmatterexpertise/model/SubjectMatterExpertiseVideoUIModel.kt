/*
 * One video entry with a nullable video link, preview image link and description, tagged with the
 * horizontal-videos ordinal, which differs from the enclosing section's videos ordinal.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

data class SubjectMatterExpertiseVideoUIModel(val videoUrl:String?,
                                              val previewImageUrl:String?,
                                              val description:String?):BaseDataModel(
    SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_VIDEOS_HORIZONTAL.ordinal)
