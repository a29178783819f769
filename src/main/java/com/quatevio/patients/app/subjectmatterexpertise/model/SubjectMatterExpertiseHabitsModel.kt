/*
 * Holds one habit's display name and icon URL, and either may be null.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

data class SubjectMatterExpertiseHabitsModel(val conditionName: String?,
                                             val iconUrl: String?)
