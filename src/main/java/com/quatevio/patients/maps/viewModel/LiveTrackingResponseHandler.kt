/*
 * Turns a live-tracking HTTP response into the view model's tracking result, which it writes
 * through getTrackingResult(). Status 200 yields success with the body, and any other code,
 * including other 2xx codes, yields an error.
 */
package com.quatevio.patients.maps.viewModel

import com.quatevio.patients.maps.common.ApiResponse
import okhttp3.ResponseBody
import retrofit2.Response

private class LiveTrackingResponseHandler(
    private val viewModel: MapsModuleViewModel
) : (Response<ResponseBody>) -> Unit {

    override fun invoke(response: Response<ResponseBody>) {
        handleTrackingResponse(response)
    }

    private fun handleTrackingResponse(response: Response<ResponseBody>) {
        if (response.code() == 200) {
            viewModel.getTrackingResult().value = ApiResponse.success(response.body())
        } else {
            viewModel.getTrackingResult().value = ApiResponse.error(Throwable("something went wrong"))
        }
    }
}
