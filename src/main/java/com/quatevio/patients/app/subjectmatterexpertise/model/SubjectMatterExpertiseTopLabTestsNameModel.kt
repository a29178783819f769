/*
 * Wraps one nullable lab test name and passes no section type to BaseDataModel.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

data class SubjectMatterExpertiseTopLabTestsNameModel(val testName:String?):BaseDataModel()
