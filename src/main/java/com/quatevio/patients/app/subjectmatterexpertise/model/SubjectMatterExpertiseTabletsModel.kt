/*
 * Tablet row model that calls BaseDataModel's no-argument constructor, unlike the header and
 * statistics models.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

data class SubjectMatterExpertiseTabletsModel(val title: String?, val imageUrl: String?) :
    BaseDataModel()
