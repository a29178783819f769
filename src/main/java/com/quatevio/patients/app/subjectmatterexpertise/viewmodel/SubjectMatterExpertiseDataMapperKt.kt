/*
 * Maps the lab-tests section for mapResponse, which calls it last, so these models end the list.
 * The file-level JvmName sets the name of the Java class that holds these functions.
 * mapTopLabTests finds the first section with type "tests" and, only when it is enabled, adds a
 * header and a model holding the test names built by mapTestNames.
 */
@file:JvmName("SubjectMatterExpertiseDataMapperKt")

package com.quatevio.patients.app.subjectmatterexpertise.viewmodel

import com.quatevio.patients.app.subjectmatterexpertise.model.BaseDataModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseHeaderModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseSections
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseTopLabTests
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseTopLabTestsNameModel

fun mapTopLabTests(sections: List<SubjectMatterExpertiseSections?>): List<BaseDataModel> {
    val list = mutableListOf<BaseDataModel>()

    val topTests = sections.find { it?.sectionType == "tests" }

    if (topTests?.sectionEnable == true) {

        list += SubjectMatterExpertiseHeaderModel(headerTitle = topTests.sectionTitle)

        list += SubjectMatterExpertiseTopLabTests(
            testList = mapTestNames(sections = sections)
        )
    }

    return list
}

private fun mapTestNames(sections: List<SubjectMatterExpertiseSections?>): List<SubjectMatterExpertiseTopLabTestsNameModel> {
    val testsList = mutableListOf<SubjectMatterExpertiseTopLabTestsNameModel>()

    val topTests = sections.find { it?.sectionType == "tests" }

    topTests?.tests?.forEach {
        // Each test item, even a null one, yields a name model; a null item gives a null name.
        testsList += SubjectMatterExpertiseTopLabTestsNameModel(testName = it?.title)
    }

    return testsList
}
