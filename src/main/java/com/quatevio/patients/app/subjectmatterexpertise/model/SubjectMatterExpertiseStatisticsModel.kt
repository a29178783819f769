/*
 * Display model for a statistics row, tagged for BaseDataModel with the statistics enum constant's
 * ordinal, holding converted condition and habit lists plus their titles.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

data class SubjectMatterExpertiseStatisticsModel(val sectionTitle: String?,
                                                 val ageGroup: String?,
                                                 val conditionsList: List<SubjectMatterExpertiseConditionsModel>?,
                                                 val habitsList: List<SubjectMatterExpertiseHabitsModel>?,
                                                 val conditionTitle: String?,
                                                 val habitsTitle: String?) :
    BaseDataModel(SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_STATISTICS.ordinal)
