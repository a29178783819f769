package com.quatevio.patients.app.subjectmatterexpertise.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.quatevio.patients.app.base.BaseViewModel
import com.quatevio.patients.app.base.IBaseDataModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseRequestBody
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseResponse
import com.quatevio.patients.app.subjectmatterexpertise.view.callbacks.SubjectMatterExpertiseListener

/**
 * This class manages the data received/to be sent between the data
 * model and the view, it initialises the repository for the data model.
 *
 * @property repository , Acts as an abstraction for the data layer and provides methods
 * to fetch data from the data model.
 *
 * @param lifecycleOwner : the lifecycle owner of the view it is binded to
 */
class SubjectMatterExpertiseViewModel(lifecycleOwner: LifecycleOwner) : BaseViewModel<SubjectMatterExpertiseContract.SubjectMatterExpertiseView>(lifecycleOwner) {

    /**
     * repository to make data calls for the current view
     */
    private val repository: SubjectMatterExpertiseContract.SubjectMatterExpertiseRepository

    /**
     * Nothing to do when the model is updated.
     *
     * @param baseDataModel base data model for the view.
     */
    override fun onModelUpdated(baseDataModel: IBaseDataModel?) {}

    /**
     * Nothing to do on reset.
     */
    override fun onReset() {}

    init {
        // The repository is created here with one fixed implementation, once for each view model.
        repository = SubjectMatterExpertiseRepositoryImpl()
    }

    /**
     * This function creates request body for subject matter expertise details.
     *
     * @param language, @param topic, @param subtopic, will be passed in the request body
     *
     * @return SubjectMatterExpertiseRequestBody object
     */
    fun createRequestBody(language: String?, topic: String?, subtopic: String?): SubjectMatterExpertiseRequestBody {
        // No checks are made, so null values go into the request body unchanged.
        return SubjectMatterExpertiseRequestBody(language, topic, subtopic)
    }

    /**
     *
     * This function makes a call to the repository and then receives the result
     * which is then passed on to the view.
     *
     * @param requestBody request body for Subject Matter Expertise details.
     */
    fun fetchSubjectMatterExpertise(requestBody: SubjectMatterExpertiseRequestBody) {
        // The result arrives through this listener, and the view is read when the callback runs,
        // not when the request starts.
        repository.getSujectMatterExpertiseDetails(requestBody, object : SubjectMatterExpertiseListener {
            override fun onSuccess(response: SubjectMatterExpertiseResponse) {
                val sections = SubjectMatterExpertiseDataMapper().mapResponse(response)
                // An empty mapping changes nothing: no sections are shown and no error is
                // reported, so the view keeps its current state.
                if (sections.isNotEmpty()) {
                    view.showSections(sections)
                }
            }

            override fun onError(error: Throwable) {
                // The error is passed on unchanged, and the view decides how to present it.
                view.showError(error)
            }
        })
    }
}
