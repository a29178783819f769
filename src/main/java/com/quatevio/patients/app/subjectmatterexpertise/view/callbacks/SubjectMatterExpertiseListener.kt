/*
 * Callback pair through which a subject-matter-expertise response or a failure is delivered.
 */
package com.quatevio.patients.app.subjectmatterexpertise.view.callbacks

import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseResponse

interface SubjectMatterExpertiseListener {
    fun onSuccess(response: SubjectMatterExpertiseResponse)
    /**
     * Receives whatever Throwable ended the request.
     */
    fun onError(throwable: Throwable)
}
