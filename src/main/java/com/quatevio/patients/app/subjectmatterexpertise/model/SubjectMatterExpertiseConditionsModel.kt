/*
 * Pairs a condition name with an icon URL, both nullable and readable only through their getters.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

data class SubjectMatterExpertiseConditionsModel(
       private val conditionName : String?,
       private val iconUrl : String?
) 
{
    fun getConditionName(): String? {
        return conditionName
    }

    fun getIconUrl(): String? {
        return iconUrl
    }
}
