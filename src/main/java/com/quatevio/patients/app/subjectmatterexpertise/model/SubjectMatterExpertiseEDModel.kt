/*
 * Carries the title, description and image URL for one item and uses the ordinal of the horizontal
 * prevention section type as its view type, so reordering that enum changes the number.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

data class SubjectMatterExpertiseEDModel(
        private val title : String?,
        private val description : String?,
        private val imageUrl : String?)  : BaseDataModel(SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_PREVENTION_ED_HORIZONTAL.ordinal)
{
    fun getDescription(): String? {
        return description
    }

    fun getImageUrl(): String? {
        return imageUrl
    }

    fun getTitle(): String? {
        return title
    }
}
