/*
 * A section holding a nullable list of tablet models, tagged with the top-medicines section
 * ordinal.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

data class SubjectMatterExpertiseTopMedsModel(val tabList:List<SubjectMatterExpertiseTabletsModel>?):BaseDataModel(
    SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_TOP_MEDICINES.ordinal)
