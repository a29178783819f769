/*
 * Groups this screen's two interfaces: a view that receives either a list of display models or an
 * error, and a repository whose one method reports its outcome through a listener instead of a
 * return value.
 */
package com.quatevio.patients.app.subjectmatterexpertise.viewmodel

import com.quatevio.patients.app.base.IBaseView
import com.quatevio.patients.app.subjectmatterexpertise.model.BaseDataModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseRequestBody
import com.quatevio.patients.app.subjectmatterexpertise.view.callbacks.SubjectMatterExpertiseListener

class SubjectMatterExpertiseContract {

    interface SubjectMatterExpertiseView : IBaseView {
        fun showSections(data: List<BaseDataModel>)
        fun showError(error: Throwable)
    }

    interface SubjectMatterExpertiseRepository {
        fun getSujectMatterExpertiseDetails(requestBody: SubjectMatterExpertiseRequestBody, listener: SubjectMatterExpertiseListener)
    }
}
