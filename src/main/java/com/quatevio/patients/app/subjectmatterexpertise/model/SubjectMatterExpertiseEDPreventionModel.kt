/*
 * Wraps a nullable list of prevention items and uses the ordinal of the prevention section type as
 * its view type.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

data class SubjectMatterExpertiseEDPreventionModel(
        private val edPreventionList: List<SubjectMatterExpertiseEDModel>?
) : BaseDataModel(SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_PREVENTION_ED.ordinal){

    fun getEdPreventionList(): List<SubjectMatterExpertiseEDModel>? {
        return edPreventionList
    }
}
