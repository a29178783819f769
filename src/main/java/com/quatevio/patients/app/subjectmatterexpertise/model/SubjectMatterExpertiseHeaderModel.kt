/*
 * Header row model that passes the header enum constant's ordinal to BaseDataModel, alongside a
 * nullable title.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

data class SubjectMatterExpertiseHeaderModel(val headerTitle: String?) : BaseDataModel(
    SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_HEADER.ordinal)
