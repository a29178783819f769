/*
 * Fetches the screen's data over the network and reports the result through the listener instead
 * of returning it. The request is enqueued with Retrofit, so the method returns at once and a
 * callback fires later. A parsed body goes to onSuccess. An HTTP error status, an empty body or a
 * transport failure goes to onError. The caller must therefore handle both listener methods and
 * cannot read the result right after this call.
 */
package com.quatevio.patients.app.subjectmatterexpertise.viewmodel

import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseRequestBody
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseResponse
import com.quatevio.patients.app.subjectmatterexpertise.view.callbacks.SubjectMatterExpertiseListener
import com.quatevio.patients.networkService.clients.DARetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class SubjectMatterExpertiseRepositoryImpl : SubjectMatterExpertiseContract.SubjectMatterExpertiseRepository {

    override fun getSujectMatterExpertiseDetails(requestBody: SubjectMatterExpertiseRequestBody,
            listener: SubjectMatterExpertiseListener) {

        val service = DARetrofitClient.getService()
        service.getSubjectMatterExpertiseDetails(requestBody).enqueue(object : Callback<SubjectMatterExpertiseResponse> {

            override fun onResponse(call: Call<SubjectMatterExpertiseResponse>, response: Response<SubjectMatterExpertiseResponse>) {

                // onResponse also fires for HTTP error statuses. Only a non-null parsed body
                // reaches onSuccess; an error status or no body reaches onError.
                response.body()?.run {
                    listener.onSuccess(response = this)
                } ?: listener.onError(throwable = HttpException(response))
            }

            override fun onFailure(call: Call<SubjectMatterExpertiseResponse>, error: Throwable) {
                // Reached when no usable HTTP response was obtained, such as on a network error, a
                // body conversion failure or cancellation; the throwable is passed on unchanged.
                listener.onError(throwable = error)
            }
        })
    }
}
