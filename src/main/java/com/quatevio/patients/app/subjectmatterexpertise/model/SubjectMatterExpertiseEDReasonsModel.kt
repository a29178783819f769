/*
 * Wraps a nullable list of reason entries and uses the ordinal of the reason section type as its
 * view type.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

data class SubjectMatterExpertiseEDReasonsModel(
        private val reasonsList: List<SubjectMatterExpertiseEDReasonsModelList>?
            ) : BaseDataModel(SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_REASON_ED.ordinal){
    fun getReasonsList(): List<SubjectMatterExpertiseEDReasonsModelList>? {
        return reasonsList
    }
}
