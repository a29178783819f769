/*
 * Holds one reason entry's title, description and icon link, plus a separator visibility value
 * that starts at 0 and can be changed later.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

data class SubjectMatterExpertiseEDReasonsModelList(
        private val title: String?,
        private val description : String?,
        private var separatorVisibility : Int = 0,
        private val iconLink : String?
): BaseDataModel() {

    fun getDescription(): String? {
        return description
    }

    fun getIconLink(): String? {
        return iconLink
    }

    fun getSeparatorVisibility(): Int {
        return separatorVisibility
    }

    fun getTitle(): String?
    {
        return title
    }

    fun setSeparatorVisibility(separatorVisibility: Int) {
        this.separatorVisibility = separatorVisibility
    }
}
