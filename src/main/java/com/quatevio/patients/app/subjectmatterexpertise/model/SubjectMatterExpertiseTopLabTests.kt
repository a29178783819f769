/*
 * A section holding a nullable list of lab test names, tagged with the top-suggested-lab-tests
 * section ordinal.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

data class SubjectMatterExpertiseTopLabTests(val testList:List<SubjectMatterExpertiseTopLabTestsNameModel>?):BaseDataModel(
    SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_TOP_SUGGESTED_LAB_TESTS.ordinal)
