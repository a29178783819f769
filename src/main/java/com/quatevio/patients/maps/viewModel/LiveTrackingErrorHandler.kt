/*
 * Maps a live-tracking failure onto the view model's tracking result as an error response.
 */
package com.quatevio.patients.maps.viewModel

import com.quatevio.patients.maps.common.ApiResponse

private class LiveTrackingErrorHandler(
    private val viewModel: MapsModuleViewModel
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        viewModel.getTrackingResult().value = ApiResponse.error(e)
    }

}
